/*
 * Shows the splash layout without an action bar. After SPLASH_TIME milliseconds (3000, so 3
 * seconds) it opens LoginActivity with a custom transition and finishes. Back before then removes
 * the pending launch, so the login screen does not open.
 */
package com.teldavia.bpsmobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.core.BaseActivity;

public class SplashActivity extends BaseActivity {

	private final int SPLASH_TIME = 3000;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRequired(false);
		setContentView(R.layout.splash_screen);

	}
	
	@Override
	protected void initialiseActivity()
	{
		mHandler = new Handler();

		resumeLaunch();		
	}
	

	private void resumeLaunch()
	{
		mHandler = new Handler();
		// The launch runs once on this handler after the delay.
		mHandler.postDelayed(splash, SPLASH_TIME);
	}

	private Runnable splash = new Runnable() {

		@Override
		public void run() {
			// The callback and handler are cleared before the login screen starts.
			stopAllOngoingProcess();
			startActivity(new Intent(SplashActivity.this,
					LoginActivity.class));
			overridePendingTransition(R.anim.splash_in_anim, R.anim.splash_out_anim);
			SplashActivity.this.finish();
		}
	};
	
	private void stopAllOngoingProcess()
	{

		// Removing the posted runnable and nulling both fields leaves no pending launch.
		if (mHandler != null && splash != null)
		{
			mHandler.removeCallbacks(splash);
		}

		mHandler = null;
		splash = null;

	}
	
	@Override
	public void onBackPressed()
	{
		stopAllOngoingProcess();
		super.onBackPressed();
	}


}
