/*
 * Split-pane version of the RTO projection flow. The gender list goes to the first navigation
 * pane, categories to the second and the projection to the main container, chosen by the type of
 * currentFrag. At start the gender list and an empty category list are added. setRtoResponse
 * stores new data, rebuilds the category list for the response's first gender with its currency
 * unit, and switches bgView to the category background. The screen_bg animation restarts on each
 * resume and is cancelled on stop. Back on the gender list finishes the activity, as in the parent
 * class.
 */
package com.teldavia.bpsmobile.ui;

import android.os.Bundle;
import android.view.View;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.response.GetRTOResponse;
import com.teldavia.bpsmobile.fragments.RTOProjectionCategoryListFragment;
import com.teldavia.bpsmobile.fragments.RTOProjectionFragment;
import com.teldavia.bpsmobile.fragments.RTOProjectionGenderListFragment;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

public class RTOProjectionTabActivity extends RTOProjectionActivity
{
	private GetRTOResponse rtoResponse;

	private View bgView, bgImage;

	@Override
	public boolean shouldAddtoBackStack()
	{
		// Returns false for every fragment change in this split view, overriding the base class's
		// back-stack choice.
		return false;
	}

	@Override
	protected int getFragmentContainer()
	{
		// Any fragment type other than the three below, including no fragment, falls back to the
		// main container.
		int containerId = R.id.flContainer;
		if (currentFrag instanceof RTOProjectionGenderListFragment)
		{
			containerId = R.id.flNavContainer;
		}
		else if (currentFrag instanceof RTOProjectionCategoryListFragment)
		{
			containerId = R.id.flNavContainer2;
		}
		else if (currentFrag instanceof RTOProjectionFragment)
		{
			containerId = R.id.flContainer;
		}

		return containerId;
	}

	@Override
	protected int getLayout()
	{
		return R.layout.split_view_rto_projection;
	}

	@Override
	protected void initialiseActivity()
	{
		setUpNavigationFragment();
		changeContentFragment(RTOProjectionCategoryListFragment.class);

		bgView = (View) findViewById(R.id.horizontal_scroll);
		bgImage = (View) findViewById(R.id.screen_bg);
	}
	
	@Override
	protected void onResume()
	{
		// Any running background animation is cancelled first, so initHomeBgAnimation starts from
		// a cleared view on each resume.
		boolean startAnim = (bgImage != null && bgImage.getAnimation() != null);
		if (startAnim)
		{
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		AnimationHelper.initHomeBgAnimation(bgImage);

		super.onResume();
	}

	@Override
	protected void onStop()
	{
		// The animation is cancelled when the screen is no longer visible, and onResume starts it
		// again.
		if (bgImage != null && bgImage.getAnimation() != null)
		{
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		super.onStop();
	}
	
	private void setUpNavigationFragment()
	{
		changeContentFragment(RTOProjectionGenderListFragment.class);
	}

	@SuppressWarnings("unchecked")
	private void reloadRTOFragments()
	{
		Bundle params = new Bundle();
		// The first gender of the response and its currency unit are passed to the category list.
		params.putSerializable(BataConstants.IntentKeys.RTO_SELECTED_GENDER, rtoResponse.getGenderList().get(0));
		params.putString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT, rtoResponse.getCurrencyUnit());
		changeContentFragment(RTOProjectionCategoryListFragment.class, params);
	}

	public GetRTOResponse getRtoResponse()
	{
		return rtoResponse;
	}

	public void onGenderListItemSelected()
	{
		BataUtilities.selectBgImage(BataConstants.ApplicationCategories.CATGRY, bgView);
	}
	
	public void setRtoResponse(GetRTOResponse rtoResponse)
	{
		// The field is stored first because reloadRTOFragments reads it.
		this.rtoResponse = rtoResponse;
		reloadRTOFragments();
		onGenderListItemSelected();
	}

}
