/*
 * Hosts the barcode capture screen. onCreate sets the scan layout and adds CaptureFragment, so
 * initialiseActivity has nothing left to do. The screen is locked to landscape, the back key
 * finishes the activity at once, and the app cache is deleted on destroy.
 */
package com.teldavia.bpsmobile.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.scan.CaptureFragment;
import com.teldavia.bpsmobile.utilities.BataUtilities;

public class ScanActivity extends FragmentContainerBaseActivity {

	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.scan_layout);
	    changeContentFragment(CaptureFragment.class);
	  }

	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	      // Back finishes the activity and returns true, so the base key handling never sees it.
	      case KeyEvent.KEYCODE_BACK:
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }

	  @Override
	  protected void initialiseActivity()
	  {
	  }
	  
	  @Override
	    public void setOrientation()
	    {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	  
	  @Override
		    public void onDestroy() {
		        super.onDestroy();
		        // The cache is deleted after the base teardown has run.
		        BataUtilities.deleteCache(getApplicationContext());
		    }

}
