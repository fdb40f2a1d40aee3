/*
 * Hosts the cart flow in a single fragment container, opening on the gender list fragment. Back on
 * the gender list closes the activity, and on other fragments it goes to the base class. When an
 * edit screen returns cart data, the cart response is stored and a changed flag is raised.
 * Fragments can read both through the public accessors.
 */
package com.teldavia.bpsmobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.MyCartGendersFragment;
import com.teldavia.bpsmobile.utilities.BataConstants;

public class MyCartActivity extends FragmentContainerBaseActivity
{
	
	/**
	 * Set to true only in onActivityResult. Nothing in this class resets it, so clearing it is
	 * left to callers of setDataChanged.
	 */
	private boolean isDataChanged;
	private GetMyCartDetailsResponse myCartList;
	

	@Override
	protected void initialiseActivity()
	{
		changeContentFragment(MyCartGendersFragment.class);
	}
	
	@Override
	public void onBackPressed()
	{
		// The gender list is the root of this flow, so back there finishes the activity instead of
		// popping a fragment.
		if (currentFrag instanceof MyCartGendersFragment)
		{
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only EDIT_VIEW_REQUEST_CODE with EDIT_VIEW_RESPONSE_RESULT carries cart data. The cart is
		// read from a bundle stored under "myCartData", then from the same key inside that bundle.
		if ((requestCode == BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE) && (resultCode == BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT))
		{
			if (intent != null)
			{
				Bundle extras = intent.getBundleExtra(BataConstants.IntentKeys.MY_CART_DATA);
				if (extras != null)
				{
					myCartList = (GetMyCartDetailsResponse) extras.getSerializable(BataConstants.IntentKeys.MY_CART_DATA);
					setMyCartList(myCartList);
					setDataChanged(true);
				}
			}
		}
		// The base handler runs for every result, whether or not it carried cart data.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public boolean isDataChanged()
	{
		return isDataChanged;
	}

	public void setDataChanged(boolean isDataChanged)
	{
		this.isDataChanged = isDataChanged;
	}

	public GetMyCartDetailsResponse getMyCartList()
	{
		return myCartList;
	}

	public void setMyCartList(GetMyCartDetailsResponse myCartList)
	{
		this.myCartList = myCartList;
	}
}
