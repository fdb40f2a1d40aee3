/*
 * Lets the user split a total order quantity across sizes with per-size seek bars, then sends the
 * split to the cart. Arguments supply the launch mode, total, item id, delivery date, comment and
 * size list. setupListView turns the sizes into SeekbarListBean rows for an EditQuantityAdapter,
 * and every progress change refreshes the remaining or exceeded count. Tapping the total opens
 * NumberInputFragment, and onResume(Bundle) reads rows and a total under the same keys, then
 * rebuilds the adapter. The action bar check mark submits only when the assigned sum equals the
 * total, and updateCartServiceListener shows the outcome.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.EditQuantityAdapter;
import com.teldavia.bpsmobile.beans.ItemSizeInfo;
import com.teldavia.bpsmobile.beans.SeekbarListBean;
import com.teldavia.bpsmobile.beans.request.UpdateMyCartRequest;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.components.ExpandedListView;
import com.teldavia.bpsmobile.components.fontedviews.AvenirTextView;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.MyCartController;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.core.FragmentContainerBaseActivity;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class will Gives us UI layer for points in New Size Breakdown View
 * 
 */
public class EditViewFragment extends BaseFragment {

	private TextView stvQuantity;
	private EditQuantityAdapter mAdapter;
	private LinearLayout ivSlanted;
	private View mScreanBgImageView;
	private TextView etSelected;
	/**
	 * Sum of the adapter rows, refreshed only in setRemaingValue; the submit handler compares this
	 * cached value with totalQuantity.
	 */
	private long totalSelectedQuantityInSizeBreakDowns = 0;
	/**
	 * Null until setupListView or onResume(Bundle) fills it, and kept on the fragment instance
	 * from one view to the next.
	 */
	private ArrayList<SeekbarListBean> seekData;
	private View view;

	private long totalQuantity = 0;

	private ExpandedListView lvSeek;

	private int category = BataConstants.ApplicationCategories.CATGRY;

	private String itemID;

	private String deliveryDate;

	private String comment;

	/**
	 * Rebuilt from the adapter rows on each valid submit and passed into the cart request.
	 */
	private List<ItemSizeInfo> itemSizeInfoList = new ArrayList<>();

	// 0 means the fragment was opened to add the item to the cart
	private int launchMode;

	private View submittActionButton;

	/**
	 * Shared by the add and update requests. Both callbacks hide the progress indicator and
	 * re-enable the check mark that the click handler disabled, so the user can submit again after
	 * any outcome.
	 */
	private CallBackListener updateCartServiceListener = new CallBackListener() {

		@Override
		public void onSuccess(ControllerResponse response) {
			hideProgress();
			submittActionButton.setEnabled(true);
			GetMyCartDetailsResponse getMyCartDetailsResponse = (GetMyCartDetailsResponse) response
					.getResult();
			if (getMyCartDetailsResponse != null) {
				showStatusMessage(getMyCartDetailsResponse);
			} else {
				BataAlert.showInternalServerErrorDialog(mContext);
			}

		}

		@Override
		public void onError(ControllerResponse response) {
			hideProgress();
			submittActionButton.setEnabled(true);
			// Only an error message that matches the network-unavailable code, ignoring case, gets
			// the connectivity dialog; every other error shows the internal server error dialog.
			if (response.getErrorMessage().equalsIgnoreCase(
					BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
				BataAlert.showStatusDialog(
						mContext,
						getString(R.string.network_unavailable_please_check_connectivity),
						false);
			} else {
				BataAlert.showInternalServerErrorDialog(mContext);
			}
		}
	};

	/**
	 * Fires on each seek bar change and recomputes the remaining count from the adapter's current
	 * total.
	 */
	private EditQuantityAdapter.SeekBarListener seekbarProgressListener = new EditQuantityAdapter.SeekBarListener() {

		@Override
		public void onProgressChanged(int progress) {
			setRemaingValue();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is stored in view before initControls runs because setRemaingValue, reached
		// from setupListView, looks up etSelected through this field.
		view = inflater.inflate(R.layout.edit_view_fragment, null);
		initControls(view);

		return getCompleteView(view, true);
	}

	@SuppressWarnings("deprecation")
	private void initControls(View view) {
		// Arguments are read first because the submit, quantity and list setup all depend on
		// launchMode and totalQuantity. setUpSelected must run before setUpQuantity, which writes
		// to etSelected.
		getDataArguments();

		setupSubmit(false);
		setUpSelected(view);
		setUpQuantity(view);
		setupListView(view);
		setUpSlantedView(view);
		mScreanBgImageView = view.findViewById(R.id.screen_bg);
		View homeHorizontalScrollView = view
				.findViewById(R.id.horizontal_scroll);
		BataUtilities.selectBgImageBlurred(category, homeHorizontalScrollView);

	}

	/**
	 * Without arguments the fields keep their defaults: launch mode 0, a total of 0 and null
	 * strings.
	 */
	private void getDataArguments() {
		Bundle bundleExtras = getArguments();
		if (bundleExtras != null) {
			launchMode = bundleExtras
					.getInt(BataConstants.IntentKeys.LAUNCH_MODE);
			totalQuantity = bundleExtras
					.getLong(BataConstants.IntentKeys.TOTAL_QUANTITY);
			itemID = bundleExtras
					.getString(BataConstants.IntentKeys.ITEM_ID);
			deliveryDate = bundleExtras
					.getString(BataConstants.IntentKeys.DELIVERY_DATE);
			comment = bundleExtras
					.getString(BataConstants.IntentKeys.COMMENT);
		}
	}

	private void setupSubmit(boolean isFromResume) {
		// On the first call the check mark is created once. When called from
		// onActionBarTitleSetOnResume it is always recreated and added again at the right of the
		// action bar.
		if (submittActionButton == null || isFromResume) {
			ImageView checkMarkImageView = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			checkMarkImageView.setPadding(3, 0, BataUtilities.getPixelsAsDp(
					mContext, 15), 0);
			checkMarkImageView.setLayoutParams(lp);
			checkMarkImageView.setAdjustViewBounds(true);
			checkMarkImageView.setImageResource(R.drawable.check_mark);
			submittActionButton = mContext.addActionItem(checkMarkImageView,
					ACTIONBAR_POSITION_RIGHT);
			submittActionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A submit needs the assigned sum to match the total exactly. With a total of
					// 120, a sum of 100 shows the "less" toast and a sum of 130 shows the "more"
					// toast.
					if (totalSelectedQuantityInSizeBreakDowns == totalQuantity) {
						ArrayList<SeekbarListBean> seekData = mAdapter
								.getItems();
						if (seekData != null) {
							if (itemSizeInfoList != null
									&& itemSizeInfoList.size() > 0) {
								// The list is cleared first so a repeated submit does not append
								// the rows twice; each row's size and value become strings in a
								// new ItemSizeInfo.
								itemSizeInfoList.clear();
							}

							for (SeekbarListBean seekbarListBean : seekData) {
								ItemSizeInfo itemSizeInfo = new ItemSizeInfo(
										seekbarListBean.size + "",
										seekbarListBean.value + "");
								itemSizeInfoList.add(itemSizeInfo);
							}
						}

						// A camera launch adds the item to the cart; any other launch mode updates
						// an existing cart entry.
						if (launchMode == DetailViewActivity.CAMERA_LAUNCH) {
							startAddtoCartService();
						} else {
							startUpdateCartService();
						}

						// Stays disabled until updateCartServiceListener reports back, which
						// blocks a second request while one is pending.
						submittActionButton.setEnabled(false);

					} else if (totalSelectedQuantityInSizeBreakDowns < totalQuantity) {
						BataUtilities.showToast(mContext,
								"Selected quantity is less", Toast.LENGTH_SHORT);
					} else {
						// totalSelectedQuantityInSizeBreakDowns >
						// totalQuantity
						BataUtilities.showToast(mContext,
								"Selected quantity is more", Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}

	/**
	 * Builds the same UpdateMyCartRequest as startAddtoCartService: the ex-factory date is derived
	 * from the delivery date and the total is sent as a string. Only the controller action
	 * differs.
	 */
	protected void startUpdateCartService() {
		String exFactoryDate = BataUtilities
				.getDeliveryExfactoryDateFromDeliveryDate(deliveryDate);
		String totalQty = String.valueOf(totalQuantity);
		UpdateMyCartRequest request = new UpdateMyCartRequest(mContext,
				itemID, totalQty, itemSizeInfoList, deliveryDate,
				exFactoryDate, comment);
		ControllerRequest controllerRequest = new ControllerRequest(mContext,
				MyCartController.ACTION_UPDATE_MY_CART, new Object[] { request },
				updateCartServiceListener);
		Controller.executeAsync(controllerRequest, MyCartController.class);
		showProgress("");
	}

	protected void startAddtoCartService() {
		String exFactoryDate = BataUtilities
				.getDeliveryExfactoryDateFromDeliveryDate(deliveryDate);
		showProgress("");
		String totalQty = String.valueOf(totalQuantity);
		UpdateMyCartRequest request = new UpdateMyCartRequest(mContext,
				itemID, totalQty, itemSizeInfoList, deliveryDate,
				exFactoryDate, comment);
		ControllerRequest controllerRequest = new ControllerRequest(mContext,
				MyCartController.ACTION_ADD_TO_MY_CART, new Object[] { request },
				updateCartServiceListener);
		Controller.executeAsync(controllerRequest, MyCartController.class);

	}

	private void setupListView(View view) {
		lvSeek = (ExpandedListView) view.findViewById(R.id.lvSeek);

		// Reads the size list straight from the arguments, so the arguments must be present with
		// SELECTED_ITEM_SIZE set; the cast is unchecked.
		List<ItemSizeInfo> recievedItemList = (List<ItemSizeInfo>) getArguments()
				.getSerializable(BataConstants.IntentKeys.SELECTED_ITEM_SIZE);

		// Rows are built only when none exist, so values this instance kept from an earlier view
		// are not reset.
		if (seekData == null || seekData.isEmpty()) {
			seekData = new ArrayList<>();

			for (ItemSizeInfo itemSizeInfo : recievedItemList) {
				long itemSizeRatio = 0;
				// The ratio string is parsed as a double and then truncated, so "2.7" gives 2; a
				// null ratio gives 0.
				if (itemSizeInfo != null && itemSizeInfo.getSizeRatio() != null)
					itemSizeRatio = Double.valueOf(
							Double.parseDouble(itemSizeInfo.getSizeRatio()))
							.longValue();
				// When adding to the cart, the whole quantity starts on the first size
				if (launchMode == DetailViewActivity.CAMERA_LAUNCH) {
					// Any item equal to the list's first element gets the whole total; the other
					// rows keep their parsed ratios.
					if (itemSizeInfo.equals(recievedItemList.get(0)))
						itemSizeRatio = totalQuantity;
				}
				seekData.add(new SeekbarListBean(itemSizeInfo.getSize(),
						itemSizeRatio, 0));
			}
		}

		// The adapter receives the total as well as the rows, and setRemaingValue then shows the
		// starting remaining count.
		mAdapter = new EditQuantityAdapter(mContext,
				R.layout.listview_row_edit_fragment, seekData, totalQuantity,
				seekbarProgressListener);

		lvSeek.setAdapter(mAdapter);
		setRemaingValue();

	}

	public void setUpQuantity(View mTheView) {
		if (getArguments() != null) {
			// Overwrites totalQuantity with the argument value under the same key that
			// getDataArguments already read.
			totalQuantity = getArguments().getLong(BataConstants.IntentKeys.TOTAL_QUANTITY);
		}
		stvQuantity = (AvenirTextView) mTheView.findViewById(R.id.etQuantity);

		stvQuantity.setBackgroundResource(BataUtilities
				.getEnterValueImage(category));
		stvQuantity
				.setText("Total"
						+ System.getProperty("line.separator")
						+ BataUtilities
								.getCommaSeperatedNumber(totalQuantity));
		// Opens NumberInputFragment with the current rows, the total, the launch type and a
		// header. onResume(Bundle) reads back the same SEEK_DATA_OBJECT and TOTAL_QUANTITY keys.
		stvQuantity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(BataConstants.IntentKeys.SEEK_DATA_OBJECT, mAdapter.getItems());
				bundle.putLong(BataConstants.IntentKeys.TOTAL_QUANTITY, totalQuantity);
				bundle.putInt(NumberInputFragment.LAUNCH_TYPE, NumberInputFragment.FROM_TOTAL_QUANTITY_FRAGMENT);
				bundle.putString(BataConstants.IntentKeys.MY_CART_SIZE_HEADER, getContext().getString(R.string.total_quantity));

				((FragmentContainerBaseActivity) mContext)
						.changeContentFragment(NumberInputFragment.class,
								bundle);

			}
		});
		// Initial text shows the whole total as remaining; setupListView replaces it once the
		// adapter sum is known.
		etSelected.setText("Remaining :"
				+ BataUtilities.getCommaSeperatedNumber(totalQuantity));
	}

	public void setUpSlantedView(View mTheView) {
		ivSlanted = (LinearLayout) mTheView.findViewById(R.id.iv_slanted);
		ivSlanted.setBackgroundResource(BataUtilities
				.getNavigationBackground(category));
	}

	public void setUpSelected(View mTheView) {
		etSelected = (TextView) mTheView.findViewById(R.id.etSelected);

	}

	@Override
	public void onResume() {
		// Starts the background animation that onStop later cancels and clears.
		AnimationHelper.initHomeBgAnimation(mScreanBgImageView);

		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume(Bundle data) {
		// With null data the current rows and total are kept, and only the views are refreshed.
		if (data != null) {
			seekData = (ArrayList<SeekbarListBean>) data
					.getSerializable(BataConstants.IntentKeys.SEEK_DATA_OBJECT);
			totalQuantity = data.getLong(BataConstants.IntentKeys.TOTAL_QUANTITY);
		}
		stvQuantity
				.setText("Total"
						+ System.getProperty("line.separator")
						+ BataUtilities
								.getCommaSeperatedNumber(totalQuantity));

		// The adapter is rebuilt every time so that it uses the current seekData and
		// totalQuantity, and the remaining count is taken from the rebuilt one.
		mAdapter = new EditQuantityAdapter(mContext,
				R.layout.listview_row_edit_fragment, seekData, totalQuantity,
				seekbarProgressListener);

		lvSeek.setAdapter(mAdapter);
		setRemaingValue();
	}

	@Override
	public int getActionBarTitleStringResource() {
		return R.string.size_breakdown;
	}

	@Override
	public int getActionBarIconResource() {
		return 0;
	}

	@Override
	public void onActionBarTitleSetOnResume() {
		// Recreates the submit check mark each time the action bar title is set on resume.
		setupSubmit(true);
	}

	@Override
	public void onStop() {
		mScreanBgImageView.getAnimation().cancel();
		mScreanBgImageView.clearAnimation();
		super.onStop();
	}

	private void showStatusMessage(
			GetMyCartDetailsResponse getMyCartDetailsResponse) {
		// The three add outcomes are checked only for a camera launch, while update success is
		// accepted in any launch mode. Status messages are compared ignoring case, and any other
		// message shows the internal server error dialog.
		if (launchMode == DetailViewActivity.CAMERA_LAUNCH
				&& getMyCartDetailsResponse.getStatusMessage().equalsIgnoreCase(
				BataConstants.WebStatusResponseCode.MY_CART_ADD_SUCCESS)) {
			BataAlert.showMyCartAddedSuccessfullyDialog(mContext);
		} else if (launchMode == DetailViewActivity.CAMERA_LAUNCH
				&& getMyCartDetailsResponse.getStatusMessage()
				.equalsIgnoreCase(
						BataConstants.WebStatusResponseCode.MY_CART_ADD_DUPLICATE)) {
			BataAlert.showStatusDialog(mContext, getContext().getString(R.string.item_already_added_to_cart));
		} else if (launchMode == DetailViewActivity.CAMERA_LAUNCH
				&& getMyCartDetailsResponse.getStatusMessage()
				.equalsIgnoreCase(
						BataConstants.WebStatusResponseCode.MY_CART_ADD_ALREADY_COMMITTEED)) {
			BataAlert.showStatusDialog(mContext, getContext().getString(R.string.item_already_committed));
		} else if (getMyCartDetailsResponse.getStatusMessage()
				.equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_UPDATE_SUCCESS)) {
			BataAlert.showMyCartUpdatedSuccessfullyDialog(mContext,
					getMyCartDetailsResponse);
		} else {
			BataAlert.showInternalServerErrorDialog(mContext);
		}
	}

	/**
	 * Shows how much of the total quantity is still to be assigned, or by how
	 * much it has been exceeded.
	 */
	private void setRemaingValue() {
		// The text view is looked up again through the stored layout. With a total of 100 and 130
		// assigned, remaining is -30 and is shown as exceeded by 30; with 60 assigned it is shown
		// as 40 remaining.
		etSelected = (TextView) view.findViewById(R.id.etSelected);
		totalSelectedQuantityInSizeBreakDowns = mAdapter.getTotalValue();
		long remaining = totalQuantity - totalSelectedQuantityInSizeBreakDowns;
		if (remaining < 0) {
			String exceededBy = BataUtilities.getCommaSeperatedNumber(Math
					.abs(remaining));
			etSelected.setText("Exceeded : " + exceededBy);
		} else {
			String selectedRemainingString = BataUtilities
					.getCommaSeperatedNumber(remaining);
			etSelected.setText("Remaining : " + selectedRemainingString);
		}

	}

}
