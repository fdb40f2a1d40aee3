package com.teldavia.bpsmobile.scan.camera.open;

/**
 * Hands out the camera opener, whose default implementation is private to this package.
 */
public final class OpenCameraManager {

	public OpenCameraInterface build() {
		return new DefaultOpenCameraInterface();
	}
}
