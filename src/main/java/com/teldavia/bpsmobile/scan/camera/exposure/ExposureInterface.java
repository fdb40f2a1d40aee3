package com.teldavia.bpsmobile.scan.camera.exposure;

import android.hardware.Camera;

/**
 * Defines a way to set the exposure on a {@link Camera}.
 */
public interface ExposureInterface {

	/**
	 * Implementations receive the camera parameters and a lock flag; the default one ignores both.
	 */
	void setExposure(Camera.Parameters parameters, boolean lock);

}
