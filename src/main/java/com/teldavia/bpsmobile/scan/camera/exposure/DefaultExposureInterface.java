/*
 * Exposure strategy that leaves the camera parameters untouched, whatever the lock flag says.
 */
package com.teldavia.bpsmobile.scan.camera.exposure;

import android.hardware.Camera;

public final class DefaultExposureInterface implements ExposureInterface {

	@Override
	public void setExposure(Camera.Parameters parameters, boolean lock) {
		// nop
	}

}
