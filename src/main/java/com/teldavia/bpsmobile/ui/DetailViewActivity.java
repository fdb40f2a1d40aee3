/*
 * Hosts the item detail screen, choosing the tablet or phone fragment and filling its arguments
 * according to where the screen was launched from. Callers use one of the two static
 * launchDetailView overloads. The first passes a scanned code under the literal key "qrcode". The
 * second passes an ItemDetails bean and its list index and starts for a result. initialiseActivity
 * reads those extras back into fields and hands the launch source to setUpFragmentView, which
 * builds the fragment Bundle for that path.
 */
package com.teldavia.bpsmobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.fragments.DetailViewFragment;
import com.teldavia.bpsmobile.fragments.DetailViewTabFragment;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

public class DetailViewActivity extends FragmentContainerBaseActivity {
	
	public static final int MY_CART_LAUNCH = 1;
	public static final int CAMERA_LAUNCH = 0;
	public static final String LAUNCH_KEY = "viewFrom";
	public static final String ITEM_BEAN_KEY = "itemDetailBean";
	private ItemDetails itemDetails;
	public static String SELECTED_ITEM_INDEX = "selected_Item_Index";
	private int selectedIndex;

	@Override
	protected void initialiseActivity() {
		
		// Requires the launch intent to carry extras; a missing LAUNCH_KEY reads as 0, which is
		// CAMERA_LAUNCH.
		int viewFrom = getIntent().getExtras().getInt(LAUNCH_KEY);
		this.selectedIndex = getIntent().getExtras().getInt(SELECTED_ITEM_INDEX);
		// The barcode launcher puts no bean, so this stays null on the camera path.
		this.itemDetails = (ItemDetails) getIntent().getSerializableExtra(ITEM_BEAN_KEY);
		setUpFragmentView(viewFrom);
		
	}

	/**
	 * @method setUpFragmentView
	 * @return void
	 * @param viewFrom
	 * Sets up the fragment matching the launch source.
	 */
	private void setUpFragmentView(int viewFrom) {
		Bundle argument = new Bundle();
		// Any viewFrom other than the two constants leaves the container without a fragment.
		switch (viewFrom) {
		case CAMERA_LAUNCH:
			// The camera path forwards only the scanned code and the launch source, with no bean
			// or index.
			argument.putString(BataConstants.DetailViewConstants.BARCODE_KEY, getIntent().getExtras().getString("qrcode"));
			argument.putInt(BataConstants.DetailViewConstants.LAUNCH_KEY, viewFrom);
			if(BataUtilities.isTablet()){
				changeContentFragment(DetailViewTabFragment.class, argument);
			}else{
				
			changeContentFragment(DetailViewFragment.class, argument);
			}
			break;

		case MY_CART_LAUNCH:
			argument.putInt(BataConstants.DetailViewConstants.LAUNCH_KEY, viewFrom);
			// The cart path passes the bean and its list index instead of a code, under this
			// activity's own keys SELECTED_ITEM_INDEX and ITEM_BEAN_KEY rather than
			// DetailViewConstants keys.
			argument.putInt(SELECTED_ITEM_INDEX, selectedIndex);
			argument.putSerializable(ITEM_BEAN_KEY, this.itemDetails);
			if(BataUtilities.isTablet()){
				changeContentFragment(DetailViewTabFragment.class, argument);
			}else{
				changeContentFragment(DetailViewFragment.class, argument);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// On the phone fragment, back closes the activity outright and skips whatever fragment
		// back-stack handling super would do; other fragments, such as the tablet one, get the
		// default behaviour.
		if(this.currentFrag instanceof DetailViewFragment){
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Scan-flow launcher: it uses a plain startActivity, so no result comes back to the caller.
	 */
	public static void launchDetailView(Activity parentActivity, int viewFrom, String barCode) {
		Intent intent = new Intent(parentActivity,DetailViewActivity.class);
		intent.putExtra("qrcode", barCode);
		intent.putExtra(DetailViewActivity.LAUNCH_KEY, viewFrom);
		parentActivity.startActivity(intent);
	}
	
	/**
	 * Cart-flow launcher: it starts for a result so an edit made further down can travel back to
	 * the cart screen.
	 */
	public static void launchDetailView(FragmentActivity cartActivity, int viewFrom, ItemDetails itemDetailBean, int selecetedIndex) {
		Intent intent = new Intent(cartActivity,DetailViewActivity.class);
		intent.putExtra(DetailViewActivity.ITEM_BEAN_KEY, itemDetailBean);
		intent.putExtra(DetailViewActivity.SELECTED_ITEM_INDEX, selecetedIndex);
		intent.putExtra(DetailViewActivity.LAUNCH_KEY, viewFrom);
		// The same request code is matched in onActivityResult below.
		cartActivity.startActivityForResult(intent, BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// EDIT_VIEW_RESPONSE_RESULT from a detail screen opened from here is passed back to this
		// activity's caller, and then this screen closes too.
		if(requestCode==BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE && resultCode == BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT){
			// A null data intent still closes the screen but leaves the result unset.
			if (data != null) {
				setResult(BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT, data);
			}
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
