/*
 * Sets up app-wide state once per process: initializes the image manager, checks whether the
 * device is a tablet, and installs a default uncaught-exception handler; on low memory it deletes
 * the cache.
 */
package com.teldavia.bpsmobile.core;

import android.app.Application;

import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UnhandledExceptionHandler;

public class BataProcurementApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	
		initializeAppLevelValues();
	}

	private void initializeAppLevelValues() {
		// Initialize Image Manager
		ImageManager
				.initializeImageManager(getApplicationContext(), "");
		// This runs before any activity is created, so it precedes BaseActivity.setOrientation's
		// call to BataUtilities.isTablet.
		BataUtilities.checkifTablet(getApplicationContext());

		Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler());
		BataUtilities.showLog("Application", "Application launched");

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Delete Cache
		BataUtilities.deleteCache(getApplicationContext());
	}
}
