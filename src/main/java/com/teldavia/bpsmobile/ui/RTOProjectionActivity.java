/*
 * Hosts the RTO projection flow in one container, starting at the gender list, where back finishes
 * the activity; elsewhere back goes to the base class.
 */
package com.teldavia.bpsmobile.ui;

import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.RTOProjectionGenderListFragment;

public class RTOProjectionActivity extends FragmentContainerBaseActivity
{

	@Override
	protected void initialiseActivity()
	{
		changeContentFragment(RTOProjectionGenderListFragment.class);
	}
	
	@Override
	public void onBackPressed()
	{
		if (currentFrag instanceof RTOProjectionGenderListFragment)
		{
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
