/*
 * Collects an order line's total quantity, delivery date and comment, then hands them with the
 * item's size list to EditViewFragment. onCreateView reads the selected ItemDetails from the
 * arguments, derives the picker's date bounds and a starting total, then wires the views. Quantity
 * taps open NumberInputFragment, whose result comes back through onResume(Bundle). Date and
 * comment dialogs write to both fields and shared preferences, and onResume reads the preferences
 * back once a dialog has been confirmed. The check-mark action item runs onButtonSubmit, which
 * validates everything before switching fragments.
 */
package com.teldavia.bpsmobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.beans.ItemSizeInfo;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.EditViewActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.PreferenceHelper;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CartQuantityDetailsFragment extends BaseFragment {
	private View btnQuantity;
	private Button btnDate, btnComment,  btnSubmit;
	private TextView txtQuantity, txtDate;
	/**
	 * Epoch milliseconds for the picker's earliest and latest dates; a value of 0 means no bound
	 * is applied.
	 */
	private long minDateLimitValue;
	private long maxDateLimitValue;
	/**
	 * Set as a side effect of getActionBarTitleStringResource and later forwarded on submit as
	 * LAUNCH_MODE.
	 */
	private int launchMode;
	private String itemId;
	private List<ItemSizeInfo> sizeList;
	private static final int COMMENT_MAX_LENGTH = 128;
	private View submittActionButton;
	/**
	 * The date label shows this text until a date is chosen, and onButtonSubmit treats it as "no
	 * date".
	 */
	private final String DEFAULT_DATE = "Select Delivery Date";
	/**
	 * The quantity label shows this total comma-separated, or a prompt string while it is 0.
	 */
	private long totalQty = 0;
	private int category = BataConstants.ApplicationCategories.CATGRY;
	private View bgImage;
	private int selectedDay = -1, selectedMonth, selectedYear;
	/**
	 * Set only by the dialogs' Done buttons, so onResume reloads the date or comment from
	 * preferences only after the user confirmed one.
	 */
	private boolean isdateset = false;
	private String deliveryDate = null;
	private String comment = "";
	private boolean isCommentSet = false;


	@Override
	public int getActionBarIconResource() {
		return R.drawable.btn_back;
	}

	@Override
	public int getActionBarTitleStringResource() {
		// Reads the launch mode here, so launchMode stays 0 until the action bar title has been
		// requested.
		Bundle executableBundle = getArguments();
		if(executableBundle!=null)
			launchMode= executableBundle.getInt(BataConstants.DetailViewConstants.LAUNCH_KEY);
		if(launchMode==DetailViewActivity.CAMERA_LAUNCH)
			return R.string.enter_cart;
		else
			return R.string.update_cart;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View totalQuantityLayout = inflater.inflate(R.layout.select_total_layout,null);
        // Seeds only while the total is 0, so a value already held by this instance is not
        // replaced by the minimum order quantity.
        if(getArguments()!=null && totalQty==0)
		totalQty=getArguments().getLong(BataConstants.IntentKeys.MINIMUM_ORDER_QUANTITY);// minimum order quantity seeds the total quantity
		ItemDetails itemDetails = (ItemDetails) getArguments().getSerializable(BataConstants.IntentKeys.SELECTED_ITEM);
		itemId=itemDetails.getItemDetailInformation().getItemId();
		deliveryDate = itemDetails.getItemDetailInformation().getDeliveryDate();
        comment = itemDetails.getItemDetailInformation().getRemark();
		// Must run before initControls, because the picker reads the bounds when it opens.
		setDateLimit(itemDetails);
		sizeList=itemDetails.getSizeList();
		// A non-empty size list replaces the seeded minimum with the sum of its ratios.
		calculateTotalSize();
		initControls(totalQuantityLayout);
		return getCompleteView(totalQuantityLayout,true);
	}

	private void setDateLimit(ItemDetails itemDetails) {
		if (itemDetails.getArticleDetailInformation().getDeliveryStartDate() != null) {
			minDateLimitValue = BataUtilities.parseDate(itemDetails.getArticleDetailInformation().getDeliveryStartDate(),
					BataUtilities.FORMAT_DATE_TIME).getTime();
		} else {
			// Without an article start date, the user's SRM end date becomes the earliest
			// selectable day.
			minDateLimitValue = BataUtilities.parseDate(
					UserHelper.getSrmEndDate(mContext),
					BataUtilities.FORMAT_DATE_TIME).getTime();
			BataUtilities.showLog("Total Quantity",
					"Delivery Start Date is null using SRM end date");
		}
		if (itemDetails.getArticleDetailInformation().getDeliveryEndDate() != null) {
			maxDateLimitValue = BataUtilities.parseDate(itemDetails.getArticleDetailInformation().getDeliveryEndDate(),
					BataUtilities.FORMAT_DATE_TIME).getTime();
		} else {
			// maxDateLimitValue keeps its previous value, 0 on first use, so the picker gets no
			// upper bound.
			BataUtilities.showLog("Total Quantity",
					"Delivery End Date is null");
		}
	}

	private void calculateTotalSize(){
		if(sizeList!=null && sizeList.size()>0){
			// Resets before summing, so even a list whose ratios are all null gives 0 rather than
			// keeping the seeded minimum.
			totalQty=0;
			for (ItemSizeInfo sizeInfo : sizeList) {
				if(sizeInfo!=null && sizeInfo.getSizeRatio()!=null){
					Double dblNumber= Double.parseDouble(sizeInfo.getSizeRatio());
					// Each ratio is truncated, not rounded: "2.5", "3" and "1.9" add 2 + 3 + 1 =
					// 6.
					totalQty += dblNumber.longValue();
				}
			}
		}
	}
	
	private void initControls(final View parent) {
		
		setupQuantityBtn(parent);
		initNumberInputtBtn(parent);
		initDateBtn(parent);
		initCommentBtn(parent);
		final View horizontalScroll = parent.findViewById(R.id.horizontal_scroll);
		bgImage = parent.findViewById(R.id.screen_bg);
		BataUtilities.selectBgImage(category, horizontalScroll);
		selectButtonBgs();
		// false creates the action item only if none exists yet; onActionBarTitleSetOnResume adds
		// it again with true.
		setupSubmit(false);
	}
	private void selectButtonBgs() {
		switch (category) {
		case BataConstants.ApplicationCategories.CATGRY_MEN:
			btnQuantity.setBackgroundResource(R.drawable.btn_enter_total_gents);
			btnSubmit.setBackgroundResource(R.drawable.btn_total_selector_men);
			btnDate.setBackgroundResource(R.drawable.btn_date_selector_men);
			btnComment.setBackgroundResource(R.drawable.btn_comment_selector_men);
		break;
		case BataConstants.ApplicationCategories.CATGRY_LADIES:
			btnQuantity.setBackgroundResource(R.drawable.btn_enter_total_ladies);
			btnSubmit.setBackgroundResource(R.drawable.btn_total_selector_ladies);
			btnDate.setBackgroundResource(R.drawable.btn_date_selector_ladies);
			btnComment.setBackgroundResource(R.drawable.btn_comment_selector_ladies);
		break;
		case BataConstants.ApplicationCategories.CATGRY_KIDS:
			btnQuantity.setBackgroundResource(R.drawable.btn_enter_total_kids);
			btnSubmit.setBackgroundResource(R.drawable.btn_total_selector_kids);
			btnDate.setBackgroundResource(R.drawable.btn_date_selector_kids);
			btnComment.setBackgroundResource(R.drawable.btn_comment_selector_kids);
		break;
		case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
			btnQuantity.setBackgroundResource(R.drawable.btn_enter_total_accsries);
			btnSubmit.setBackgroundResource(R.drawable.btn_total_selector_accessries);
			btnDate.setBackgroundResource(R.drawable.btn_date_selector_accessories);
			btnComment.setBackgroundResource(R.drawable.btn_comment_selector_accessories);
		break;
		default:
			// Any unmatched category uses the accessories drawables.
			btnQuantity.setBackgroundResource(R.drawable.btn_enter_total_accsries);
			btnSubmit.setBackgroundResource(R.drawable.btn_total_selector_accessries);
			btnDate.setBackgroundResource(R.drawable.btn_date_selector_accessories);
			btnComment.setBackgroundResource(R.drawable.btn_comment_selector_accessories);
		break;
		}
	}
	private void setupQuantityBtn(final View parent) {
		txtQuantity= (TextView)parent.findViewById(R.id.text_quantity);
		txtQuantity.setText(getTotalQuantityText());
		btnQuantity = (View) parent.findViewById(R.id.btn_quantity);
		txtQuantity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNumberInputScreen();
			}
		});
	}

	/**
	 * onButtonSubmit reverses this: the prompt text means 0, and anything else is parsed back from
	 * its comma-separated form.
	 */
	private String getTotalQuantityText() {
		if(totalQty>0){
			return BataUtilities.getCommaSeperatedNumber(totalQty);
		}
		return mContext.getString(R.string.select_total_quantity);
	}
	private void initNumberInputtBtn(final View parent) {
		btnSubmit = (Button) parent.findViewById(R.id.btn_view_size);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNumberInputScreen();
			}
		});
	}
	
	private void initDateBtn(final View parent) {
		btnDate = (Button) parent.findViewById(R.id.btn_view_date);
		txtDate= (TextView)parent.findViewById(R.id.text_date);
		// A stored delivery date is converted from FORMAT_DATE_TIME into the FORMAT_MMDDYYYY text
		// that the picker and submit later parse.
		if(deliveryDate==null){
			txtDate.setText(DEFAULT_DATE);
		}
		else{
			String formatedDate = BataUtilities.getCalendarDate(deliveryDate, BataUtilities.FORMAT_DATE_TIME, BataUtilities.FORMAT_MMDDYYYY);
			txtDate.setText(formatedDate);
		}
	
		btnDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 showDatePickerDialog();
			}
		});
		txtDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 showDatePickerDialog();
			}
		});
	}

	private void initCommentBtn(final View parent) {
		btnComment = (Button) parent.findViewById(R.id.btn_view_comment);
		
		btnComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCommentBox();
			}
		});
	}

	private void showDatePickerDialog() {
		final DatePicker picker=new DatePicker(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        picker.setCalendarViewShown(false);
		deliveryDate = txtDate.getText().toString();
		// This literal equals DEFAULT_DATE; any other label text is parsed back into a Calendar to
		// preselect the picker.
		if (deliveryDate != null && !deliveryDate.equalsIgnoreCase("Select Delivery Date")) {
			Calendar calendar=BataUtilities.getButtonFormattedDate(deliveryDate);
			selectedYear = calendar.get(Calendar.YEAR);
			selectedMonth = calendar.get(Calendar.MONTH);
			selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

		}else {
			Calendar c = Calendar.getInstance();
			selectedYear = c.get(Calendar.YEAR);
			selectedMonth = c.get(Calendar.MONTH);
			selectedDay = c.get(Calendar.DAY_OF_MONTH);
		}
            	picker.updateDate(selectedYear, selectedMonth, selectedDay);

		// A max date is applied only when it lies after the min date, so an empty or inverted
		// range leaves the upper end open.
		if (minDateLimitValue > 0) {
			picker.setMinDate(minDateLimitValue);
		}
		if ((maxDateLimitValue > 0 && maxDateLimitValue > minDateLimitValue)) {
			picker.setMaxDate(maxDateLimitValue);
		}

        builder.setView(picker);
        builder.setTitle("Expected Time to Deliver")
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
		        
			}
		})
        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
        	@Override
			public void onClick(DialogInterface dialog, int which) {
        		// The label, the field and the "deliveryDate" preference all get the same text,
        		// which onResume restores while isdateset is true.
        		isdateset = true;
        		selectedDay = picker.getDayOfMonth();
        		selectedMonth = picker.getMonth();
        		selectedYear = picker.getYear();
        		// The month is zero-based in DatePicker, hence the +1: day 5 with month index 2
        		// gives "5/3/" followed by the year.
        		String selectedDate = selectedDay + "/"+ (selectedMonth+1) + "/" + selectedYear;
        		txtDate.setText(getFormatedDateString(selectedDate));
				deliveryDate = txtDate.getText().toString();
				PreferenceHelper.putToPreference(mContext,
						"deliveryDate",
						deliveryDate);
			}
		});
        builder.create().show();
		
	}
	
	private void showNumberInputScreen(){
		Bundle bundle = new Bundle();
		// Passes the current total to NumberInputFragment; the edited value returns as
		// TOTAL_QUANTITY in onResume(Bundle).
		bundle.putLong(BataConstants.IntentKeys.TOTAL_QUANTITY, totalQty);
		bundle.putString(BataConstants.IntentKeys.MY_CART_SIZE_HEADER, getContext().getString(R.string.total_quantity));
		((EditViewActivity) mContext).changeContentFragment(
				NumberInputFragment.class, bundle);
	
	}
	private void showCommentBox(){
		if(comment==null){
			comment="";
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText commentEditText = new EditText(mContext);
		// Caps typed input at COMMENT_MAX_LENGTH (128) characters, and the cursor is placed after
		// any existing text.
		commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COMMENT_MAX_LENGTH)});
		commentEditText.setText(comment);
		commentEditText.setSelection(comment.length());
	        builder.setView(commentEditText);
	        builder.setTitle("Comment").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			dialog.cancel();
	    		}
	    	}).setPositiveButton("Done", new DialogInterface.OnClickListener() {
	            	     @Override
	                     public void onClick(DialogInterface dialog, int which) {
	            	    	 comment=commentEditText.getText().toString();
	            	    	 // The comment is also written to preferences so onResume can reload
	            	    	 // it after this fragment is resumed.
	            	    	 PreferenceHelper.putToPreference(mContext, BataConstants.IntentKeys.COMMENT, comment);
	            	    	 isCommentSet = true;
	             	     }
	            	 }); 
	        AlertDialog dialog = builder.create();
	        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	        dialog.show();
	}
	
	private String getFormatedDateString(String date)
	{
		try {
			// Reorders the picker's day-first string into FORMAT_MMDDYYYY; if parsing fails, the
			// input string is returned unchanged.
			date = BataUtilities.FORMAT_MMDDYYYY.format(BataUtilities.FORMAT_DDMMYYYY.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	private void setButtonSelector(Button btn, int defaultImage, int pressedImage)
	{
		// StateListDrawable uses the first matching state, so the empty catch-all state must be
		// added after the pressed and focused states.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(pressedImage));

		selector.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(pressedImage));
		selector.addState(new int[] { },
				getResources().getDrawable(defaultImage));
		// setBackground exists only from API 16; older releases need setBackgroundDrawable.
		if(Build.VERSION.SDK_INT >= 16){
			btn.setBackground(selector);
		} else {
			btn.setBackgroundDrawable(selector);
		}
	}
	 
	private void onButtonSubmit() {
		// Checked before any parsing, so a missing date stops submission even when the quantity is
		// also unset.
		if(txtDate.getText().toString().equalsIgnoreCase(DEFAULT_DATE))
		{
			BataUtilities.showToast(mContext, "Please select delivery date", Toast.LENGTH_SHORT);
			return;
		}
		
		// The quantity is re-read from the label rather than the field, so only what the user sees
		// is submitted.
		if (mContext.getString(R.string.select_total_quantity)
				.equalsIgnoreCase(txtQuantity.getText().toString())) {
			totalQty = 0;
		} else {
			totalQty = BataUtilities.getNumberFromCommaSeperator(txtQuantity
					.getText().toString());
		}
		
		Bundle bundle = new Bundle();
		Date d = null;
		try {
			d = BataUtilities.FORMAT_MMDDYYYY.parse(txtDate.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Checks run in order and only the first failing one shows a toast; the fragment is
		// switched only when all pass.
		if (totalQty > BataConstants.EditViewConstants.MAXIMUM_QUANTITY_LIMIT) {
			BataUtilities.showToast(mContext, mContext
					.getString(R.string.maximum_quantity_limit_reached),
					Toast.LENGTH_SHORT);
		} 
		else if (totalQty==0){
			BataUtilities.showToast(mContext, mContext
					.getString(R.string.please_select_total_quantity),
					Toast.LENGTH_SHORT);
		
		}
		else if (d == null || d.getTime() < System.currentTimeMillis()) {
			BataUtilities.showToast(mContext, mContext
					.getString(R.string.please_enter_a_future_delivery_date),
					Toast.LENGTH_SHORT);
		} 
		else if ( sizeList==null) {
			BataUtilities.showToast(mContext, mContext
					.getString(R.string.size_information_not_available),
					Toast.LENGTH_SHORT);
		} 
		else {
			bundle.putInt(BataConstants.IntentKeys.LAUNCH_MODE, launchMode);
			bundle.putLong(BataConstants.IntentKeys.TOTAL_QUANTITY, totalQty);
			// Sends the size list from the arguments; sizeList is only read in this fragment,
			// never edited.
			bundle.putSerializable(BataConstants.IntentKeys.SELECTED_ITEM_SIZE, (Serializable) sizeList);
			bundle.putString(BataConstants.IntentKeys.ITEM_ID, itemId);
			// Converts the label from FORMAT_MMDDYYYY to FORMAT_DDMMMYY for EditViewFragment.
			bundle.putString(BataConstants.IntentKeys.DELIVERY_DATE, BataUtilities.getCalendarDate(txtDate.getText().toString(), BataUtilities.FORMAT_MMDDYYYY, BataUtilities.FORMAT_DDMMMYY));
			bundle.putString(BataConstants.IntentKeys.COMMENT, comment);
			((EditViewActivity) mContext).changeContentFragment(
					EditViewFragment.class, bundle);
		}
	 }
	
	@Override
	public void onActionBarTitleSetOnResume() {
		setupSubmit(true);
	}
	 
	
	private void setupSubmit(boolean isPostResume) {
		// Returns only when an action item already exists and this is not the post-resume call;
		// otherwise a new check mark is built and added.
		if (!(submittActionButton == null || isPostResume)) {
			return;
		}
		
		ImageView imgSubmit = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgSubmit.setPadding(3, 0, BataUtilities.getPixelsAsDp(mContext, 15), 0);
		imgSubmit.setLayoutParams(params);
		imgSubmit.setAdjustViewBounds(true);
		imgSubmit.setImageResource(R.drawable.check_mark);
		submittActionButton = mContext.addActionItem(imgSubmit,
				ACTIONBAR_POSITION_RIGHT);
		submittActionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onButtonSubmit();
			}
		});
		submittActionButton.setEnabled(true);
	}

	
	@Override
	public void onStop() {
		// Stops the background animation that onResume starts through AnimationHelper.
		bgImage.getAnimation().cancel();
		bgImage.clearAnimation();
		super.onStop();
	}
	
	@Override
	public void onResume() {
		AnimationHelper.initHomeBgAnimation(bgImage);
		if(isdateset){
			// "Delivery Date" is used only if the preference is missing.
			String date = PreferenceHelper.getFromPreference(mContext, "deliveryDate", "Delivery Date");
			txtDate.setText(date);
		}
		if (isCommentSet) {
			comment = PreferenceHelper.getFromPreference(mContext,
					BataConstants.IntentKeys.COMMENT, "");
		}
		super.onResume();
	}
	
	@Override
	public void onResume(Bundle requestData) {
		// txtQuantity is null before onCreateView has run, and then the returned total is ignored.
		if(requestData!=null && txtQuantity!=null){
			totalQty = requestData.getLong(BataConstants.IntentKeys.TOTAL_QUANTITY);
			txtQuantity.setText(getTotalQuantityText());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//save comment to be restored on configuration change
		outState.putString(BataConstants.IntentKeys.COMMENT, comment);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An empty saved comment is skipped, so it never overwrites a comment already held by this
		// instance.
		if(savedInstanceState!=null && !savedInstanceState.getString(BataConstants.IntentKeys.COMMENT, "").equals("")){
			comment=savedInstanceState.getString(BataConstants.IntentKeys.COMMENT, "");
		}
	}

}
