/*
 * Opens the first back-facing camera through the no-argument Camera.open(), with no further setup.
 */
package com.teldavia.bpsmobile.scan.camera.open;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

	@Override
	public Camera open() {
		return Camera.open();
	}

}
