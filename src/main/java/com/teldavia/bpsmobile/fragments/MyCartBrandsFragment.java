/*
 * Lists the categories of one cart gender, taken from the GenderBean stored in the fragment
 * arguments under BRAND_SELECTED. onCreateView fills the list from that bean's category list. On
 * phones it also fills a header with total cost, currency and order count; on tablets it instead
 * opens the item list for the first category at once. Tapping a row hands the category, its name,
 * the gender label and the gender id to MyCartBrandItemsListFragment through the hosting activity.
 * On phone resume, if MyCartActivity reports changed data, the gender is looked up again by its id
 * and the list and header are rebuilt, or the screen backs out when the gender or its categories
 * are gone.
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
import com.teldavia.bpsmobile.adapters.MyCartBrandsListAdapter;
import com.teldavia.bpsmobile.beans.CategoryBean;
import com.teldavia.bpsmobile.beans.GenderBean;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.ui.MyCartActivity;
import com.teldavia.bpsmobile.ui.MyCartTabActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

public class MyCartBrandsFragment extends BaseFragment {
	private ListView lvMyCart;
	private MyCartBrandsListAdapter myCartAdapter;
	private ImageLoader imageLoader;
	private View bgImage;
	private View viewToAnimate;
	private TextView brandQuantityText;
	/**
	 * Cached by getCurrencyUnit; a later call that finds no commitment details keeps the previous
	 * value.
	 */
	private String currencyUnit;

	private ImageView genderImgVw;
	/**
	 * Stays "all" on tablets; on phones getActionBarTitleString replaces it from the arguments,
	 * and every row tap forwards it as SELECTED_GENDER.
	 */
	private String genderSelected = "all";
	private List<CategoryBean> categoryBeansList;
	/**
	 * Set from the argument bean in setUpListView and used by checkAndReloadData to find the
	 * refreshed bean in the activity's cart.
	 */
	private String genderID;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_cart_brands_fragment, null);
		initControls(view);
		setUpListView();
		return getCompleteView(view, true);
	}

	private void initControls(View view) {
		lvMyCart = (ListView) view.findViewById(R.id.lvMycart);

		// add bg image only in case of mobile
		if (!BataUtilities.isTablet()) {
			setUpBgImages(view);
		}
	}

	/**
	 * Runs only on phones and creates imageLoader before setupCategoryImage uses it, so these two
	 * calls must stay in this order; brandQuantityText is also bound only here, which is why
	 * setupHeaderView is reached only on phones.
	 */
	private void setUpBgImages(View view) {
		imageLoader = new ImageLoader(mContext);
		bgImage = view.findViewById(R.id.screen_bg);
		viewToAnimate = view.findViewById(R.id.horizontal_scroll);
		setupCategoryImage(view);
		brandQuantityText = (TextView) view.findViewById(R.id.tv_category_quantity_price);
		BataUtilities.selectBgImage(BataConstants.ApplicationCategories.CATGRY, viewToAnimate);
		view.findViewById(R.id.view_brand_container).setBackgroundResource(
				BataUtilities.getNavigationBackground(BataConstants.ApplicationCategories.CATGRY));
		BataUtilities.disableViewTouch(viewToAnimate);
	}

	private void setupCategoryImage(View view) {
		genderImgVw = (ImageView) view.findViewById(R.id.view_brand_btn);
		Bundle bundle = getArguments();
		if (bundle != null) {
			GenderBean genderBean = (GenderBean) bundle
					.getSerializable(BataConstants.IntentKeys.BRAND_SELECTED);

			// With no bean or no URL the button keeps whatever image the layout gives it.
			if (genderBean != null && genderBean.getGenderImageUrl() != null) {
				imageLoader.DisplayImage(genderBean.getGenderImageUrl(),
						genderImgVw, false);
			}
		}
	}

	private void setUpListView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			GenderBean genderBean = ((GenderBean) bundle
					.getSerializable(BataConstants.IntentKeys.BRAND_SELECTED));
			categoryBeansList = genderBean.getCategoryList();
			genderID = genderBean.getGenderId();
			setListData();
			// On tablets the first category is opened in the content pane right away, so the
			// detail side is filled before any tap; without arguments the item list fragment is
			// opened with no bundle.
			if (BataUtilities.isTablet()) {
				Bundle bundleTemp = new Bundle();
				bundleTemp.putSerializable(
						BataConstants.IntentKeys.BRAND_SELECTED,
						categoryBeansList.get(0));
				bundleTemp.putString(BataConstants.IntentKeys.SELECTED_BRAND, categoryBeansList
						.get(0).getCategoryName());
				bundleTemp.putString(BataConstants.IntentKeys.SELECTED_GENDER, genderSelected);
				((MyCartTabActivity) mContext).changeContentFragment(
						MyCartBrandItemsListFragment.class, bundleTemp);
			} else {
				setupHeaderView(genderBean);
			}
		} else {
			if (BataUtilities.isTablet()) {
				((MyCartTabActivity) mContext)
						.changeContentFragment(MyCartBrandItemsListFragment.class);
			}
		}
	}

	private void setupHeaderView(GenderBean category) {
		currencyUnit = getCurrencyUnit();
		String totalGenderCost = category.getTotalGenderCost();
		String totalOrdersForGender = category.getTotalOrdersForGender();
		// Each total arrives as a string, is parsed to a double and comma-formatted; a missing
		// total shows as "0".
		String price = totalGenderCost != null? BataUtilities.getCommaSeperatedNumber(Double.parseDouble(totalGenderCost)) : "0";
		String quantity = totalOrdersForGender != null ? BataUtilities.getCommaSeperatedNumber(Double.parseDouble(totalOrdersForGender)) : "0";
		// The format resource receives price, currency and quantity in that order.
		String priceQtyText = mContext.getResources().getString(R.string.format_pricequantity, price, currencyUnit, quantity);
		brandQuantityText.setText(priceQtyText);
	}

	private String getCurrencyUnit() {

		// The currency is read from the commitment details of the first item of the first
		// category; the item list element is cast to ItemDetails.
		if (categoryBeansList != null && categoryBeansList.get(0) != null
				&& ((ItemDetails) categoryBeansList.get(0).getItemList().get(0)).getCommitmentDetails() != null) {
			currencyUnit = ((ItemDetails) categoryBeansList.get(0).getItemList().get(0)).getCommitmentDetails().getCurrencyUnit();
		}
		// Falls back to an empty string so the header and the adapter never receive null.
		if (currencyUnit == null) {
			currencyUnit = "";
		}
		return currencyUnit;
	}

	private void setListData() {
		// A new adapter is built on every call, so a reload fully replaces the rows shown.
		myCartAdapter = new MyCartBrandsListAdapter(mContext, R.layout.listview_row_my_cart_brands, categoryBeansList, getCurrencyUnit());
		lvMyCart.setAdapter(myCartAdapter);
		lvMyCart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				Bundle bundle = new Bundle();
				bundle.putSerializable(BataConstants.IntentKeys.BRAND_SELECTED,categoryBeansList
						.get(position));
				bundle.putString(BataConstants.IntentKeys.SELECTED_BRAND, categoryBeansList.get(position).getCategoryName());
				bundle.putString(BataConstants.IntentKeys.SELECTED_GENDER, genderSelected);
				bundle.putString(BataConstants.IntentKeys.SELELCTED_GENDER_ID, genderID);

				// On tablets the tapped row is marked selected and redrawn before the content pane
				// changes; phones only navigate, through MyCartActivity instead of
				// MyCartTabActivity.
				if (BataUtilities.isTablet()) {
					myCartAdapter.setSelectedIndex(position);
					myCartAdapter.notifyDataSetChanged();
					((MyCartTabActivity) mContext).changeContentFragment(
							MyCartBrandItemsListFragment.class, bundle);
				} else {
					((MyCartActivity) mContext).changeContentFragment(
							MyCartBrandItemsListFragment.class, bundle);
				}
			}
		});

	}
	
	/**
	 * Scans the activity's cart gender list comparing ids without case; if several match, the last
	 * one wins; it returns null when there is no cart or no match.
	 */
	private GenderBean getGenderBeanByGenderId(String selectedGenderId)
	{
		GenderBean result = null;
		GetMyCartDetailsResponse cartList = ((MyCartActivity) mContext).getMyCartList();
		if (cartList != null)
		{
			for (GenderBean genderBean : cartList.getGenderList())
			{
				if (genderBean.getGenderId() != null && genderBean.getGenderId().equalsIgnoreCase(selectedGenderId))
				{
					result = genderBean;
				}
			}
		}
		return result;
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
	public void onActionBarTitleSetOnResume() {
	}

	@Override
	public String getActionBarTitleString() {

		// Tablets use a fixed title; phones show the gender name from the arguments, which also
		// updates genderSelected for later row taps.
		if (BataUtilities.isTablet()) {
			return "View Cart";
		} else {
			Bundle bundle = getArguments();
			if (bundle != null) {
				genderSelected = bundle.getString(BataConstants.IntentKeys.SELECTED_GENDER);
			}
			return genderSelected;
		}
	}


	@Override
	public void onResume() {
		// call animation in case of mobile
		if (!BataUtilities.isTablet()) {
			AnimationHelper.initHomeBgAnimation(bgImage);
			// Reloading happens only on phones, because getGenderBeanByGenderId and the back
			// navigation cast the host to MyCartActivity.
			checkAndReloadData();
		}
		super.onResume();
	}
	
	private void checkAndReloadData() {
		// Nothing is reloaded unless the activity's changed flag is set; an empty or missing
		// gender means nothing is left to show, so the screen goes back.
		if (((MyCartActivity) mContext).isDataChanged()) {
			GenderBean genderBeans = getGenderBeanByGenderId(genderID);
			if (genderBeans != null)
			{
				categoryBeansList = genderBeans.getCategoryList();
				if (categoryBeansList != null && categoryBeansList.size() > 0) {
					setListData();
					setupHeaderView(genderBeans);
				}
				else {
					((MyCartActivity) mContext).onBackPressed();
				}
			}
			else {
				((MyCartActivity) mContext).onBackPressed();
			}
		}
	}

	@Override
	public void onStop() {
		// stop animation
		if (!BataUtilities.isTablet()) {
			// Stops the background animation that onResume started on phones.
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		super.onStop();
	}
}
