/*
 * Lists the categories of the gender bean passed in the arguments, and opens RTOProjectionFragment
 * for a tapped category with that category, the gender name and the currency unit. The host
 * activity is cast to RTOProjectionTabActivity on tablets and to RTOProjectionActivity otherwise.
 * On tablets, the tapped row is highlighted and the first category opens at once. On phones only,
 * a blurred background, the gender image and an orders header are set up, and a background
 * animation runs from onResume until onStop.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.RTOCategoryListAdapter;
import com.teldavia.bpsmobile.beans.RTOCategoryBean;
import com.teldavia.bpsmobile.beans.RTOGenderBean;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.ui.RTOProjectionActivity;
import com.teldavia.bpsmobile.ui.RTOProjectionTabActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

public class RTOProjectionCategoryListFragment extends BaseFragment {

	protected static final String TAG = RTOProjectionCategoryListFragment.class.getName();

	private ListView lvCategories;

	private RTOCategoryListAdapter categoryListAdapter;

	private String currencyUnit;

	private ImageLoader imageLoader;

	private ImageView genderImage;

	private RTOGenderBean genderBeanSelected;

	/**
	 * Stays "all" when no arguments are given. On phones, getActionBarTitleString overwrites it
	 * with the bean's gender name.
	 */
	private String selectedGender = "all";

	private View bgImage;

	private View viewToAnimate;

	private List<RTOCategoryBean> categoryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = (View) inflater.inflate(R.layout.rto_category_fragment, null);
		// With arguments present, the gender bean is dereferenced directly, so it must be present
		// in them.
		if(getArguments()!=null) {
			genderBeanSelected = (RTOGenderBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_GENDER);
			selectedGender =genderBeanSelected.getGenderName();
			categoryList = genderBeanSelected.getCategory();
			currencyUnit = getArguments().getString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT);
		}
		// initControls binds lvCategories, which setUpListView needs.
		initControls(view);
		setUpListView();
		return getCompleteView(view,true);
	}

	private void initControls(View view) {
		lvCategories = (ListView) view.findViewById(R.id.lvMycart);
		// bgImage is set only on phones, and onResume and onStop check the same condition before
		// using it.
		if(!BataUtilities.isTablet()){
			setUpBgImages(view);
		}
	}

	private void setUpBgImages(View view) {
		bgImage = view.findViewById(R.id.screen_bg);
		viewToAnimate = view.findViewById(R.id.horizontal_scroll);
		View bg_back_faded = view.findViewById(R.id.view_brand_container);

		BataUtilities.selectBgImageBlurred(BataConstants.ApplicationCategories.CATGRY, viewToAnimate);
		bg_back_faded.setBackgroundResource(BataUtilities.getNavigationBackground(BataConstants.ApplicationCategories.CATGRY));

		setUpGenderImage(view);
		
		
		TextView tv_orders=(TextView)view.findViewById(R.id.tv_category_quantity_price);
		setupHeaderViewOrders(tv_orders);
		
		// Turns off touch on the scrolling background so it only serves as decoration.
		BataUtilities.disableViewTouch(viewToAnimate);
		
	}
	
	
	private void setupHeaderViewOrders(TextView tv_orders)
	{
	    // Shows "0" when there is no gender bean. Otherwise the orders string is parsed as a
	    // double and comma-formatted, and a string that is not numeric makes parseDouble throw.
	    String ordersCount="0";
	    if(genderBeanSelected!=null)
	    {
	    	ordersCount=genderBeanSelected.getGenderOrders();
	    	if(ordersCount!=null)
	    	{
	    		double dOrdersCount=Double.parseDouble(ordersCount);
	    		ordersCount=BataUtilities.getCommaSeperatedNumber(dOrdersCount);
	    	}
	    }
	    String strOrders=String.format(mContext.getResources().getString(R.string.format_orders),ordersCount);
	    tv_orders.setText(strOrders);
	}

	private void setUpGenderImage(View view) {

		imageLoader = new ImageLoader(mContext);
		genderImage = (ImageView) view.findViewById(R.id.view_brand_btn);
		if(getArguments()!=null){
			// Reads the gender bean from the arguments again. The image loads only when the bean
			// and its image URL are both present.
			genderBeanSelected = (RTOGenderBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_GENDER);
			if(genderBeanSelected!=null && genderBeanSelected.getGenderImageUrl()!=null) {
				imageLoader.DisplayImage(genderBeanSelected.getGenderImageUrl(), genderImage, false);
			}
		}
	}

	private void setUpListView() {
		if(categoryList!=null){
			categoryListAdapter = new RTOCategoryListAdapter(mContext, R.layout.listview_row_rto_category, categoryList);
			lvCategories.setAdapter(categoryListAdapter);

			lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle bundle = new Bundle();
					// Each tap passes the category at the tapped position, plus the gender name
					// and currency unit kept from the arguments.
					bundle.putSerializable(BataConstants.IntentKeys.RTO_SELECTED_CATEGORY, categoryList.get(position));
					bundle.putString(BataConstants.IntentKeys.SELECTED_GENDER, selectedGender);
					bundle.putString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT, currencyUnit);

					if (BataUtilities.isTablet()) {
						categoryListAdapter.setSelectedRow(position);
						categoryListAdapter.notifyDataSetChanged();
						((RTOProjectionTabActivity) mContext).changeContentFragment(RTOProjectionFragment.class, bundle);
					}else{
						((RTOProjectionActivity) mContext).changeContentFragment(RTOProjectionFragment.class, bundle);
					}
				}
			});

			// On tablets the first category opens without a tap, which requires categoryList to
			// hold at least one entry.
			if (BataUtilities.isTablet()) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(BataConstants.IntentKeys.RTO_SELECTED_CATEGORY, categoryList.get(0));
				bundle.putString(BataConstants.IntentKeys.SELECTED_GENDER, selectedGender);
				bundle.putString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT, currencyUnit);

				((RTOProjectionTabActivity) mContext).changeContentFragment(RTOProjectionFragment.class, bundle);
			}
		}else{
			// With no category list, a tablet still opens the projection fragment, but without a
			// bundle.
			if (BataUtilities.isTablet()) {
				((RTOProjectionTabActivity) mContext).changeContentFragment(RTOProjectionFragment.class);
			}
		}
	}

	@Override
	public int getActionBarIconResource() {
		return 0;
	}

	@Override
	public int getActionBarTitleStringResource() {
		return 0;
	}

	@Override
	public String getActionBarTitleString() {
		if(BataUtilities.isTablet()){
			// Tablets use a fixed title. Phones reread the gender name on every call and also
			// record it through setTypeOfGenderSelected.
			return "RTO Projection";
		}else{
			if(getArguments()!=null){
				RTOGenderBean genderBean = (RTOGenderBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_GENDER);
				selectedGender = genderBean.getGenderName();
				BataUtilities.setTypeOfGenderSelected(selectedGender);
			}
			return selectedGender;
		}
	}



	@Override
	public void onResume()
	{

		// Mirrors the phone-only setup of bgImage in initControls.
		if(!BataUtilities.isTablet()){
			AnimationHelper.initHomeBgAnimation(bgImage);
		}
		super.onResume();
	}

	@Override
	public void onStop()
	{
		// Cancel Bg Animation
		if(!BataUtilities.isTablet()) {
			// Cancels the animation started in onResume. This relies on onResume having run,
			// because getAnimation() is called without a check.
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		super.onStop();
	}
}
