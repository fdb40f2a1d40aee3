/*
 * Shows one catalog item's details, either fetched asynchronously by barcode when launched from
 * the camera or taken ready-made from the fragment arguments otherwise. onCreateView inflates the
 * layout once and wires the cart button, image slider, detail list and popup anchor; onResume then
 * loads data while itemDetailsBean is still null. setViewData binds the bean to the title, a
 * ViewPager gallery and a centered thumbnail strip, and a page-change listener keeps the two in
 * step. In camera mode an action-bar palette icon opens a popup of colour variants whose menu
 * order indexes the response's item list, and the button posts an add-to-cart request; otherwise
 * the button opens the edit screen.
 */
package com.teldavia.bpsmobile.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.CustomImageAdapter;
import com.teldavia.bpsmobile.adapters.GalleryPagerAdapter;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.beans.ItemDetailsWrapper;
import com.teldavia.bpsmobile.beans.ItemSizeInfo;
import com.teldavia.bpsmobile.beans.request.UpdateMyCartRequest;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.beans.response.ItemDetailsByBarcodeResponse;
import com.teldavia.bpsmobile.components.CenterLockImageScrollView;
import com.teldavia.bpsmobile.components.ExpandedListView;
import com.teldavia.bpsmobile.components.fontedviews.AvenirTextView;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.ItemDetailsController;
import com.teldavia.bpsmobile.controllers.MyCartController;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.EditViewActivity;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 
 * This is the fragment to show scanned item details 
 *
 */
public class DetailViewFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Group id shared by every colour popup entry, so setGroupCheckable can turn them into one
     * single-choice group.
     */
    private static final int MENU_GROUP_COLOR = 500;
    
    protected static final String TAG = "DetailViewFragment";

	protected View rootView;
	private ViewPager viewPager;
	private Button btnAddToCart;
	private ExpandedListView articleDetailListVw; //Bindingcontrol for Article Details, Construction Details & Commitment Details
	private String categoryName, barcode;
	/**
	 * True only after a camera launch; gates creation of the palette icon in onResume and
	 * onActionBarTitleSetOnResume.
	 */
	private boolean isQuickAdd = false;
	private AvenirTextView titleText;
	/**
	 * currIndex is the gallery page shown, mirrored by the thumbnail strip; launchMode comes from
	 * the arguments and decides whether the button adds to cart or opens the edit screen.
	 */
	private int currIndex = 0, launchMode;
	/**
	 * btnPallete stays null until setupColorPallete adds the action item, and setupColorList
	 * dereferences it, so the icon must exist before the list is set up.
	 */
	private View anchorViewPopUp,btnPallete;
	
	/**
	 * Order matters: onItemClick maps position 0, 1 and 2 to the article, construction and
	 * commitment screens.
	 */
	private String[] detailsCategory = new String[]{" Article Details"," Construction Details"," Commitment Details"}; //Binding the details list
	private List<String> imageUrlList;
	private CenterLockImageScrollView centerLockHorizontalScrollview;
	private CustomImageAdapter customListAdapter;
	private String actionBarHeader = null;
	
	protected ItemDetails itemDetailsBean;
	
	ItemDetailsByBarcodeResponse itemDetailsByBarcodeResponse;
	
	/**
	 * Every variant from the barcode response; the colour popup shows one entry per element, in
	 * this order.
	 */
	List<ItemDetailsWrapper> itemDetailList;
	
	/**
	 * Index into itemDetailList of the variant on screen, used to pre-check its popup entry.
	 */
	private int currentSelectedPosition = 0;

	/*
	 * Listener reference for fetch item details by barcode service
	 */
	private CallBackListener getItemDetailsListener = new CallBackListener() {
		
		@Override
		public void onSuccess(ControllerResponse response) {
			//hide progress
			mContext.hideProgress();
			// Kept in a field so loadItemDetails can switch variants later without another
			// request.
			itemDetailsByBarcodeResponse = (ItemDetailsByBarcodeResponse)response.getResult();
			
			// A null result and any status other than barcode success both end in the not-found
			// dialog.
			if(itemDetailsByBarcodeResponse != null && 
					itemDetailsByBarcodeResponse.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.BARCODE_SUCCESS) ){
				// Loading fills itemDetailList before the palette listener is attached, so the
				// first click already has entries.
				loadItemDetails(0); //Load item details of the first item			
				setupColorList(); //set up the color list
			}else
				BataAlert.showBarcodeItemNotFoundDialog(mContext);
		}
		
		@Override
		public void onError(ControllerResponse response) {
			mContext.hideProgress();
			// Only the network-unavailable message, compared case-insensitively, gets its own
			// dialog; any other error shows the generic server error.
			if(response.getErrorMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)){
				BataAlert.showStatusDialog(mContext, getString(R.string.network_unavailable_please_check_connectivity));
			}else{
				BataAlert.showInternalServerErrorDialog(mContext, true);
			}
		}
	};
	
	/**
	 * this method is to load the selected color details
	 * @param selectedItemId
	 */
	private void loadItemDetails(int selectedItemId) {
		// Takes the first ItemDetails of the chosen wrapper, e.g. selectedItemId 2 gives the third
		// variant's first detail entry.
		itemDetailsBean = itemDetailsByBarcodeResponse.getItemList().get(selectedItemId).getItemDetails().get(0);
		itemDetailList = itemDetailsByBarcodeResponse.getItemList();
		if (itemDetailsBean != null)
			setViewData();
		else {
			BataAlert.showBarcodeItemNotFoundDialog(mContext);
		}
		// Recorded even when the bean is null, so the popup checks the entry last chosen.
		currentSelectedPosition = selectedItemId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// checks whether view is already loaded
		if (this.rootView == null) {
			// Inflated once and kept across view recreation, with no parent so it can be
			// reattached later.
			this.rootView = inflater.inflate(R.layout.detail_view_fragment,
					null);
			initControls(this.rootView); //inflate the view and init the controls
		}
		else {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// Returned view is wrapped by the base class using the same rootView each time.
		return getCompleteView(rootView, true);
	}
	
	private void initControls(View v){
	    // Order matters: the button must exist before getItemDetailsFromBarcode sets its
	    // background, and the slider creates titleText, viewPager, list and strip that setViewData
	    // writes to.
	    setUpAddButton(v);
        setUpImageSlider(v);
        setupAnchorView(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null bean means nothing has been loaded yet; once bound, later resumes skip the load.
		if(itemDetailsBean == null)
			getItemDetailsFromBarcode();
		
		// With false, the icon is created only if it does not exist yet.
		if(isQuickAdd)
		    setupColorPallete(false);
	}
	private void getItemDetailsFromBarcode() {
		
		Bundle bundle = getArguments();
		// Without arguments nothing is loaded and launchMode keeps its default of 0.
		if(bundle != null) {
			
			// Stored for the button's click handler, which branches on it.
			launchMode = bundle.getInt(BataConstants.DetailViewConstants.LAUNCH_KEY);
			
			if(launchMode == DetailViewActivity.CAMERA_LAUNCH) {
			
				mContext.showProgress("");
				barcode = bundle.getString(BataConstants.DetailViewConstants.BARCODE_KEY);
				//call API
				Controller.executeAsync(new ControllerRequest(mContext, ItemDetailsController.ACTION_GET_ITEM_DETAILS_BY_BARCODE, new Object[]{barcode}, getItemDetailsListener),ItemDetailsController.class);
				// Camera mode shows the add-to-cart drawable; the bean arrives later through
				// getItemDetailsListener.
				btnAddToCart.setBackgroundResource(R.drawable.add_cart_selector);

				//set is quick add flag
				isQuickAdd = true;
			}else {
				// Non-camera launch: the bean comes in the arguments, so the view is bound at once
				// with no network call.
				itemDetailsBean = (ItemDetails) bundle.getSerializable(DetailViewActivity.ITEM_BEAN_KEY);
				setViewData();
				btnAddToCart.setBackgroundResource(R.drawable.edit_cart_selector); //Update the button as Edit Cart
				//set is quick add flag
				isQuickAdd = false;
			}
		}
	}
	
	private void setUpImageSlider(View view) {
		
		titleText = (AvenirTextView) view.findViewById(R.id.text_title);
		titleText.setTypeface(null, Typeface.BOLD);
		
		viewPager = (ViewPager) view.findViewById(R.id._viewPager);
        
        setUpItemDetails(view);

		centerLockHorizontalScrollview = (CenterLockImageScrollView) view
				.findViewById(R.id.scrollView);
		
	}
	
	/*
	 * Setup color pallete
	 */
	private void setupColorPallete(boolean forceCreate) {
	    
	    // forceCreate true adds a fresh icon even when one exists; it is passed after the action
	    // bar title has been reset.
	    if(btnPallete == null || forceCreate) {
    	    
            // 44 by 44 is converted through BataUtilities.getPixelsAsDp, as is the right padding
            // of 15, while the left padding of 3 is raw pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BataUtilities.getPixelsAsDp(mContext, 44), BataUtilities.getPixelsAsDp(mContext, 44));
            
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(3, 0, BataUtilities.getPixelsAsDp(mContext, 15), 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(R.drawable.picker_bata);
    	    
    	    // The view returned by addActionItem is what setupColorList attaches its click
    	    // listener to.
    	    btnPallete = mContext.addActionItem(imageView, ACTIONBAR_POSITION_RIGHT);
	    }
	}
	
	//Setup the anchor view for showing the popup menu
	private void setupAnchorView(View v) {
	    anchorViewPopUp = v.findViewById(R.id.anchorViewPopUp);
	}
	
	private void setupColorList(){
		
	    btnPallete.setOnClickListener(new View.OnClickListener() {
			
	        @Override
	        public void onClick(View v) {
	            
	            if(itemDetailList != null) {
	                
	                // If the layout lacks the anchor view, the popup anchors to the palette icon
	                // itself.
	                if(anchorViewPopUp == null)
	                    anchorViewPopUp = v;
	                
    	            PopupMenu popup = new PopupMenu(getActivity(), anchorViewPopUp);
    	            ListIterator<ItemDetailsWrapper> iterator = itemDetailList.listIterator();
                    // i becomes each entry's menu order; every entry has item id 0, so order alone
                    // identifies the variant when clicked.
                    int i=0;
    	            while(iterator.hasNext()) {
    	                ItemDetailsWrapper itemDetailsWrapper = iterator.next();
    	                ItemDetails itemDetails = itemDetailsWrapper.getItemDetails().get(0);
    	                String item = itemDetails.getItemDetailInformation().getColorDescription();
    	                if(item == null) {
    	                    // A missing colour reads "N/A", the same fallback the title uses.
    	                    item = "N/A";
    	                }
    	                
    	                item = item.trim();
    	                popup.getMenu().add(MENU_GROUP_COLOR, 0, i, item);
    	                i++;
    	            }
    	            
    	            // Exclusive checkable group, so checking one entry unchecks the rest.
    	            popup.getMenu().setGroupCheckable(MENU_GROUP_COLOR, true, true);
    	            // Entries were added in list order, so index currentSelectedPosition is the
    	            // variant now shown.
    	            popup.getMenu().getItem(currentSelectedPosition).setChecked(true);
    	            popup.show();
    	            // The listener fires only when an entry is chosen, so setting it after show
    	            // still catches the click.
    	            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
    	                @Override
    	                public boolean onMenuItemClick(MenuItem item) {
    	                    // getOrder returns the i given when adding, e.g. the third entry has
    	                    // order 2 and loads variant 2.
    	                    loadItemDetails(item.getOrder());
    	                    
    	                    return true;
    	                }
    	            });
	            }
	        }
	    });
	}
	
	protected void setUpItemDetails(View view) {
		
		articleDetailListVw = (ExpandedListView) view.findViewById(R.id.article_list);
		// Row clicks go to this fragment's onItemClick.
		articleDetailListVw.setOnItemClickListener(this);
	}
	
	/**
	 * This method is to bind the data retrieved from service to UI component
	 */
	protected void setViewData() {
	    
	    // Used as-is; the placeholder below may be added into the bean's own list.
	    imageUrlList = itemDetailsBean.getPicture();
		String artNumberStr = itemDetailsBean.getArticleDetailInformation().getCfsArtNo();
		categoryName = itemDetailsBean.getArticleDetailInformation().getCategoryName();
		titleText.setText(categoryName);
		// Header is article number, a dash and colour, e.g. "A1" and "Red" give "A1-Red"; it is
		// also passed to the gallery adapter and every detail screen.
		actionBarHeader = artNumberStr + "-"
				+ (itemDetailsBean.getItemDetailInformation().getColorDescription()!= null ? itemDetailsBean.getItemDetailInformation().getColorDescription() : "N/A");
		((DetailViewActivity)mContext).setTitle(actionBarHeader);
		
		// Guarantees at least one entry so the gallery and strip never bind an empty list;
		// "defaultimg" is handed to both adapters.
		if(imageUrlList == null ){	
			//Default Image
			imageUrlList  = new ArrayList<String>();
			imageUrlList.add("defaultimg");
			
		}else if (imageUrlList!= null && imageUrlList.size() == 0) {
			imageUrlList.add("defaultimg");
		}
		
		GalleryPagerAdapter adapter = new GalleryPagerAdapter(mContext, imageUrlList, false, actionBarHeader);
		viewPager.setAdapter(adapter);
				
		// On tablets the detail list gets no adapter here.
		if(!BataUtilities.isTablet()) //Load the listview only in mobile device
			articleDetailListVw.setAdapter(new ArrayAdapter<String>(mContext,
					R.layout.detail_item_text, detailsCategory)); //Bind the text details
		
		customListAdapter = new CustomImageAdapter(mContext, R.layout.image_view, imageUrlList, centerLockHorizontalScrollview, viewPager);
		centerLockHorizontalScrollview.setAdapter(mContext, customListAdapter);
		//Set the initial to center
		currIndex = 0;
		if(customListAdapter.getCount() > 0) {
			centerLockHorizontalScrollview.setCenter(currIndex);
			customListAdapter.notifyDataSetChanged();
		}
		// Keeps every page alive, e.g. four images give an offscreen limit of 4.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		// Set again on every bind, replacing the listener from the previous one.
		setViewPagerChangeListener();
	}

	private void setViewPagerChangeListener() {
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Each page selection recenters the thumbnail strip on the same index and redraws
				// it.
				currIndex = position;
				//set the center of the image scroll according to the current index
				centerLockHorizontalScrollview.setCenter(currIndex);
				customListAdapter.notifyDataSetChanged();
				
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Bundle detailsBundle = new Bundle();
		// The header goes to whichever detail screen is opened.
		detailsBundle.putString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER, actionBarHeader);
		
		switch (position) {
		case 0: //Article Details
			
			// The size text is needed only by the article screen.
			String sizeString = formattedSizeString();

			detailsBundle.putSerializable(BataConstants.DetailViewConstants.ARTICLE_DETAIL_KEY, itemDetailsBean.getArticleDetailInformation());
			detailsBundle.putSerializable(BataConstants.DetailViewConstants.ITEM_DETAIL_KEY, itemDetailsBean.getItemDetailInformation());
			detailsBundle.putString(BataConstants.IntentKeys.SELECTED_ITEM_SIZE, sizeString);
			
			((DetailViewActivity)mContext).changeContentFragment(
					ArticleDetailFragment.class, detailsBundle);
			break;

		case 1: //Construction Details
			
			detailsBundle.putSerializable(BataConstants.DetailViewConstants.CONSTRUCTION_KEY, itemDetailsBean.getArticleConstructionDetails());
			
			((DetailViewActivity)mContext).changeContentFragment(
					ArticleConstructionFragment.class, detailsBundle);
			break;
			
		case 2: //Commitment Details
			
			detailsBundle.putSerializable(BataConstants.DetailViewConstants.COMMITMENT_KEY, itemDetailsBean.getCommitmentDetails());
			((DetailViewActivity)mContext).changeContentFragment(CommitmentFragment.class, detailsBundle);
			break;
		}
	}
	
	private void setUpAddButton(View view) {

		btnAddToCart = (Button) view.findViewById(R.id.btn_add_to_cart);
		btnAddToCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Camera launch adds the item directly; any other mode opens the edit screen.
				if(launchMode == DetailViewActivity.CAMERA_LAUNCH) 
					startAddtoCartService(); //Call add to cart service
				else
					launchEditItemView();
			}
		});
	}
	
	/*
	 * Launch Edit Cart View
	 */
	private void launchEditItemView() {
		
		// Stores the article's gender name through BataUtilities before the edit screen starts.
		BataUtilities.setTypeOfGenderSelected(itemDetailsBean.getArticleDetailInformation().getGenderName());
		
		Intent editView = new Intent(mContext, EditViewActivity.class);
		
		Bundle bundle = new Bundle();
		// launchMode and the whole bean are forwarded so the edit screen works on the same item.
		bundle.putInt(BataConstants.DetailViewConstants.LAUNCH_KEY, launchMode);
		bundle.putSerializable(BataConstants.IntentKeys.SELECTED_ITEM, itemDetailsBean);
		
		editView.putExtras(bundle);
		
		// EDIT_VIEW_REQUEST_CODE identifies this result when the activity's onActivityResult is called.
		mContext.startActivityForResult(editView, BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE); 
	}
	
	/*
	 * Listener reference to add to cart service
	 */
	private CallBackListener updateCartServiceListener = new CallBackListener() {
		
		@Override
		public void onSuccess(ControllerResponse response) {
			
			hideProgress();
			// Re-enabled on both the success and the error path.
			btnAddToCart.setEnabled(true);
			
			GetMyCartDetailsResponse getMyCartDetails = (GetMyCartDetailsResponse) response.getResult();
			// A null result is treated as a server error rather than a status.
			if(getMyCartDetails != null){
				showStatusMessage(getMyCartDetails); //Show service status Message
			}else {
				BataAlert.showInternalServerErrorDialog(mContext);
			}
		}
		
		@Override
		public void onError(ControllerResponse response) {
			hideProgress();
			btnAddToCart.setEnabled(true);
			if(response.getErrorMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)){
				BataAlert.showStatusDialog(mContext,getString(R.string.network_unavailable_please_check_connectivity), false);
			}else{
				BataAlert.showInternalServerErrorDialog(mContext);
			}
		}
	};

	@Override
	public int getActionBarIconResource() {
		
		return 0;
	}

	@Override
	public String getActionBarTitleString() {
	    
		// Null until setViewData has run.
		return actionBarHeader;
	}

	@Override
	public int getActionBarTitleStringResource() {
		
		return 0;
	}
	
	@Override
	public void onActionBarTitleSetOnResume() {
	    
	    // After the action bar title is reset, camera mode recreates the icon and reattaches its
	    // popup listener, because the old action item may be gone.
	    if(isQuickAdd) {
	        setupColorPallete(true);
	        setupColorList();
	    }
	}
	
	/*
	 * This method is to form the size string
	 */
	protected String formattedSizeString() {
	    
		List<ItemSizeInfo> itemSizeList = itemDetailsBean.getSizeList(); //To get the sizes
		StringBuilder sizeStringBuilder;
		String sizeString = "N/A";
		// A null or empty list gives "N/A"; otherwise each size is followed by ", ", e.g. sizes 6
		// and 7 give "6, 7, ".
		if(itemSizeList != null && itemSizeList.size() > 0) {
			
			sizeStringBuilder = new StringBuilder();
			for(ItemSizeInfo itemSize : itemSizeList) {
				sizeStringBuilder.append(itemSize.getSize());
				sizeStringBuilder.append(", ");
				// Refreshed each pass, so after the loop it holds every size.
				sizeString = sizeStringBuilder.toString();
			}
		}
		
		return sizeString;
	}
	
	
	/**
	 * this method is to call the add to cart service
	 */
	protected void startAddtoCartService() {
			
		// The bean is null until a barcode response or the arguments have supplied it.
		if(itemDetailsBean != null) {
			showProgress("");
			
			// Passes the item id, the string "0", the bean's whole size list and three nulls.
			UpdateMyCartRequest updateCartRequest = new UpdateMyCartRequest(mContext, itemDetailsBean.getItemDetailInformation().getItemId(), String.valueOf(0), itemDetailsBean.getSizeList(),
			        null, null, null);
			Controller.executeAsync(new ControllerRequest(mContext, MyCartController.ACTION_ADD_TO_MY_CART, new Object[]{updateCartRequest}, updateCartServiceListener),MyCartController.class);
				
		}else {
			// Pressing the button before any bean is loaded shows the server error dialog instead.
			BataAlert.showInternalServerErrorDialog(mContext,true);
		}
	}
	
	/**
	 * Called only with a non-null response from updateCartServiceListener.
	 */
	private void showStatusMessage(GetMyCartDetailsResponse getMyCartDetails) {
	    
	    // The three quick-add codes apply only to a camera launch; MW007 applies in any mode;
	    // any other status shows the server error dialog.
	    if(launchMode == DetailViewActivity.CAMERA_LAUNCH && 
	            getMyCartDetails.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_ADD_SUCCESS)) {
	        BataAlert.showQuickAddDialog(mContext, getContext().getString(R.string.quick_add_added_msg));
	    }else if(launchMode == DetailViewActivity.CAMERA_LAUNCH && 
	            getMyCartDetails.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_ADD_DUPLICATE)) {
	        BataAlert.showQuickAddDialog(mContext, getContext().getString(R.string.quick_add_exist_msg));
	    }else if(launchMode == DetailViewActivity.CAMERA_LAUNCH && 
	            getMyCartDetails.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_ADD_ALREADY_COMMITTEED)) {
	        BataAlert.showStatusDialog(mContext, getContext().getString(R.string.item_already_committed));
	    }else if(getMyCartDetails.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_UPDATE_SUCCESS)) {
            BataAlert.showMyCartUpdatedSuccessfullyDialog(mContext, getMyCartDetails); //show the mycart success page
        }else
            BataAlert.showInternalServerErrorDialog(mContext); //show internal error page
	}
}
