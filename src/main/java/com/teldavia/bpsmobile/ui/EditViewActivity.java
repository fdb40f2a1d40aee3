/*
 * Hosts CartQuantityDetailsFragment, copying the selected cart item and the launch source from the
 * launch intent into the fragment's arguments.
 */
package com.teldavia.bpsmobile.ui;

import android.os.Bundle;

import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.CartQuantityDetailsFragment;
import com.teldavia.bpsmobile.utilities.BataConstants;

public class EditViewActivity extends FragmentContainerBaseActivity {

	/* (non-Javadoc)
	 * @see com.teldavia.bpsmobile.core.FragmentContainerBaseActivity#initialiseActivity()
	 */
	@Override
	protected void initialiseActivity() {
		Bundle argument = new Bundle();
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			// -1 marks a missing launch source, distinct from the 0 and 1 used by
			// DetailViewActivity's launch constants.
			int viewFrom =bundle.getInt(BataConstants.DetailViewConstants.LAUNCH_KEY, -1);
			argument.putSerializable(BataConstants.IntentKeys.SELECTED_ITEM, bundle.getSerializable(BataConstants.IntentKeys.SELECTED_ITEM));
			argument.putInt(BataConstants.DetailViewConstants.LAUNCH_KEY, viewFrom);
		}
		// With no intent the fragment still starts, with an empty Bundle.
		changeContentFragment(CartQuantityDetailsFragment.class, argument);
	}
	
}
