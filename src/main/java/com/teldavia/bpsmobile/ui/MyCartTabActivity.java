/*
 * Split-pane cart screen. Genders sit in one navigation pane, brands in a second and brand items
 * in the main container, and getFragmentContainer picks the pane from the type of currentFrag. New
 * cart data comes from setMyCartList or from an edit screen's result, and reloadMyCartFragments
 * then recomputes the totals labels and rebuilds the panes for the first gender. An edit result is
 * not applied right away: onActivityResult stores it and raises a flag, and the next onResume does
 * the reload.
 */
package com.teldavia.bpsmobile.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.GenderBean;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.MyCartBrandItemsListFragment;
import com.teldavia.bpsmobile.fragments.MyCartBrandsFragment;
import com.teldavia.bpsmobile.fragments.MyCartGendersFragment;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

public class MyCartTabActivity extends FragmentContainerBaseActivity
{
	
	/**
	 * Raised in onActivityResult and cleared in onResume just before the reload, so each returned
	 * edit result triggers one reload.
	 */
	private boolean hasPendingFragmentTransactions;
	private GetMyCartDetailsResponse myCartList;
	private TextView costText, tvItemmText, itemsText, usdText;
	
	@Override
	public boolean shouldAddtoBackStack()
	{
		// Overrides the base class's back-stack choice with false for every fragment change in
		// this split view.
		return false;
	}
	
	@Override
	protected int getFragmentContainer()
	{
		// Any fragment type other than the three below, including no fragment, falls back to the
		// main container.
		int containerId = R.id.flContainer;
		if (currentFrag instanceof MyCartGendersFragment)
		{
			containerId = R.id.flNavContainer;
		}
		else if (currentFrag instanceof MyCartBrandsFragment)
		{
			containerId = R.id.flNavContainer2;
		}
		else if (currentFrag instanceof MyCartBrandItemsListFragment)
		{
			containerId = R.id.flContainer;
		}

		return containerId;
	}

	@Override
	protected int getLayout()
	{
		return R.layout.split_view_mycart;
	}
	
	@Override
	protected void initialiseActivity()
	{
		// The gender list goes in first, then the brands fragment is added without parameters.
		setUpNavigationFragment();
		changeContentFragment(MyCartBrandsFragment.class);

		costText = (TextView) findViewById(R.id.mycart_total_value);
		tvItemmText = (TextView) findViewById(R.id.items_text);
		itemsText = (TextView) findViewById(R.id.mycart_total_items);
		usdText = (TextView) findViewById(R.id.usd_text);

		TextView itemText = (TextView) findViewById(R.id.items_text);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Avenir.ttf");
		costText.setTypeface(tf, Typeface.BOLD);
		itemsText.setTypeface(tf, Typeface.BOLD);
		usdText.setTypeface(tf, Typeface.BOLD);
		itemText.setTypeface(tf, Typeface.BOLD);
	}
	
	@SuppressWarnings("unchecked")
	private void setupCountText() {
		// With no cart response, the totals labels are left exactly as they were.
		if(myCartList != null)
		{
			List<GenderBean> listBeans = myCartList.getGenderList();
			double totalCice = 0.00;
			long totalItems = 0;
			String currencyUnit = "";
			// An empty or null gender list still shows the labels, with totals of 0 and a blank
			// currency unit.
			if(listBeans != null && listBeans.size() > 0){
				try
				{
					// The currency is read from the first item of the first category of the first
					// gender. If any level is missing, the exception is swallowed and the unit
					// stays "".
					currencyUnit = listBeans.get(0).getCategoryList().get(0).getItemList().get(0).getCommitmentDetails().getCurrencyUnit();
				}
				catch (Exception e)
				{
					/* DO NOTHING */
				}
				for (GenderBean mycartData : listBeans) {
					if(mycartData != null)
					{
						// Items and cost are summed per gender, and a null cost adds nothing. For
						// example, genders with 3 and 2 orders costing "10.5" and "4" give 5 items
						// and 14.5.
						totalItems +=Long.valueOf(mycartData.getTotalOrdersForGender());
						String genderCount=mycartData.getTotalGenderCost();
						if(genderCount!=null)
						{
							totalCice+=Double.valueOf(genderCount);
						}
					}
				}
			}
			costText.setText(BataUtilities.getCommaSeperatedNumber(totalCice));
			tvItemmText.setVisibility(View.VISIBLE);
			costText.setVisibility(View.VISIBLE);
			itemsText.setVisibility(View.VISIBLE);
			itemsText.setText(BataUtilities.getCommaSeperatedNumber(totalItems));
			usdText.setText(currencyUnit);
		}
	}

	private void setUpNavigationFragment()
	{
		// Re-adding the gender list on each reload refreshes the navigation pane with the current
		// cart.
		changeContentFragment(MyCartGendersFragment.class);
	}
	
	/**
	 * Refreshes the totals and re-adds the gender list, then opens brands for the first gender,
	 * showing the panes again. With no genders, all panes are hidden and a not-found dialog is
	 * shown instead.
	 */
	@SuppressWarnings("unchecked")
	public void reloadMyCartFragments()
	{
		setupCountText();
		setUpNavigationFragment();
		Bundle params = new Bundle();
		// Panes are rebuilt only when the cart has at least one gender. Otherwise everything is
		// hidden and the not-found dialog is shown.
		if(myCartList != null  && myCartList.getGenderList() != null && myCartList.getGenderList().size() > 0)
		{
			// The first gender goes to the brands fragment twice: the whole bean under
			// BRAND_SELECTED and its name under SELECTED_GENDER.
			params.putSerializable(BataConstants.IntentKeys.BRAND_SELECTED, myCartList.getGenderList().get(0));
			params.putString(BataConstants.IntentKeys.SELECTED_GENDER, myCartList.getGenderList().get(0).getGenderName());
			changeContentFragment(MyCartBrandsFragment.class, params);
			findViewById(R.id.flNavContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.flNavContainer2).setVisibility(View.VISIBLE);
			findViewById(R.id.flContainer).setVisibility(View.VISIBLE);
		}
		else
		{
			hideFragementContents();
			BataAlert.showMyCartItemNotFoundDialog(this);
		}
	}

	/**
	 * INVISIBLE keeps the panes' layout space while hiding them, and the visible branch of
	 * reloadMyCartFragments shows them again.
	 */
	private void hideFragementContents() {
		findViewById(R.id.flNavContainer).setVisibility(View.INVISIBLE);
		findViewById(R.id.flNavContainer2).setVisibility(View.INVISIBLE);
		findViewById(R.id.flContainer).setVisibility(View.INVISIBLE);
		tvItemmText.setVisibility(View.INVISIBLE);
		costText.setVisibility(View.INVISIBLE);
		itemsText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume()
	{
		// Fragment changes from an edit result are deferred to here, where the activity is
		// resumed.
		if (hasPendingFragmentTransactions)
		{
			hasPendingFragmentTransactions = false;
			reloadMyCartFragments();
		}
		// Any progress indicator is hidden on every resume, whether or not a reload ran.
		hideProgress();
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if ((requestCode == BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE) && (resultCode == BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT))
		{
			if (intent != null)
			{
				Bundle extras = intent.getBundleExtra(BataConstants.IntentKeys.MY_CART_DATA);
				if (extras != null)
				{
					// The cart is stored from the same nested "myCartData" bundle used by
					// MyCartActivity. Only the flag is set here; the panes change in onResume.
					myCartList = (GetMyCartDetailsResponse) extras.getSerializable(BataConstants.IntentKeys.MY_CART_DATA);
					hasPendingFragmentTransactions = true;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	public GetMyCartDetailsResponse getMyCartList()
	{
		return myCartList;
	}
	
	/**
	 * Setting the cart reloads the totals and panes at once, unlike an edit result, which waits
	 * for onResume.
	 */
	public void setMyCartList(GetMyCartDetailsResponse myCartList)
	{
		this.myCartList = myCartList;
		reloadMyCartFragments();
	}
}
