package com.teldavia.bpsmobile.scan.camera.open;

import android.hardware.Camera;

/**
 * Interface exposing {@link Camera#open()}.
 */
public interface OpenCameraInterface {

	/**
	 * Returns the opened camera; callers must handle a null result.
	 */
	Camera open();

}
