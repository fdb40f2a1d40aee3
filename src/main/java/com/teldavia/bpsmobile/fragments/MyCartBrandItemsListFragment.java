/*
 * Lists the cart items of one category passed in the arguments. On phones a long press starts
 * multi-selection for removal; on tablets the action bar also gets a submit-cart action. The
 * selection map is shared with the list adapter, and taps either open the detail view or toggle
 * selection while something is selected. Confirmed removal goes through Controller.executeAsync,
 * and its listener writes the returned cart into the host activity and then reloads the list or
 * leaves the screen. On phones onResume starts the background animation, which onStop cancels, and
 * reloads the list when the host activity's data-changed flag is set.
 */
package com.teldavia.bpsmobile.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.MyCartBrandItemsAdapter;
import com.teldavia.bpsmobile.beans.CategoryBean;
import com.teldavia.bpsmobile.beans.GenderBean;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.beans.request.RemoveItemFromMyCartRequest;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.beans.response.SubmitCartResponse;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.MyCartController;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.MyCartActivity;
import com.teldavia.bpsmobile.ui.MyCartTabActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is both the click and the long-click listener of the list; setUpListView registers
 * it each time the adapter is rebuilt.
 */
public class MyCartBrandItemsListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView myCartItemsList;
    private MyCartBrandItemsAdapter cartContentAdapter;
    /**
     * Replaced, never edited, when cart data is reloaded, and each replacement is followed by a
     * new adapter.
     */
    private List<ItemDetails> itemDetailsList;
    /**
     * Keys are list positions, not item ids. They stay meaningful only while itemDetailsList is
     * unchanged; the MW008 and MW004 paths clear them.
     */
    HashMap<Integer, ItemDetails> deleteItemsHashmap = new HashMap<Integer, ItemDetails>();
    /**
     * Action-bar view from setupDelete. It exists from initControls onward and is hidden while
     * nothing is selected.
     */
    private View deleteActionButton;
    /**
     * Created only on tablets, so it stays null on phones.
     */
    private View submittActionButton;

    private View bgImage;
    private ImageLoader imageLoader;
    private ImageView brandImage;
    private View viewToAnimate;
    private TextView quantityCostText;
    /**
     * Key for finding this category again in the host activity's cart data after a reload or
     * removal.
     */
    private String categoryId, genderId;

    @Override
    public String getActionBarTitleString() {
        // Tablets use a fixed title. Phones use the selected brand from the arguments, or null
        // when there are none.
        if (BataUtilities.isTablet()) {
            return "View Cart";
        } else {
            Bundle bundle = getArguments();
            if(bundle != null){
                return bundle.getString(BataConstants.IntentKeys.SELECTED_BRAND);
            }
        }
        return null;
    }

    @Override
    public int getActionBarTitleStringResource() {
        return 0;
    }

    @Override
    public int getActionBarIconResource() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gender_brands_layout, null);
        initControls(rootView);
        return getCompleteView(rootView, true);
    }

    private void initControls(View rootView) {
        myCartItemsList = (ListView) rootView.findViewById(R.id.lvMycart);
        // deleteActionButton is still null here, so even with false this builds the action item
        // that the next line hides.
        setupDelete(false);
        deleteActionButton.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // The background, brand image and cost/quantity text exist only on phones. On tablets they
        // stay null, which is why every later use checks isTablet first.
        if (!BataUtilities.isTablet()) {
            setUpBgImages(rootView);
        }
        if (bundle != null) {
            // If a bundle is present it must hold a CategoryBean; a null bean throws at the next
            // line.
            CategoryBean categoryBean = (CategoryBean) bundle.getSerializable(BataConstants.IntentKeys.BRAND_SELECTED);
            this.categoryId = categoryBean.getCategoryId();
            this.genderId = bundle.getString(BataConstants.IntentKeys.SELELCTED_GENDER_ID);
            itemDetailsList = categoryBean.getItemList();
            // With a null or empty list no adapter is set, so no click handler runs, and only the
            // empty-cart dialog appears.
            if (itemDetailsList != null && itemDetailsList.size() > 0) {
                setUpListView();
            } else {
                BataAlert.showStatusDialog(mContext, getString(R.string.no_items_in_mycart));
            }

            setUpHeaderView(categoryBean);

        } else {
            if (!BataUtilities.isTablet()) {
                bgImage.setBackgroundResource(BataUtilities.getHomeBgIdByGenderName("All", mContext));
            }
        }
        if (BataUtilities.isTablet()) {
            setUpSubmittButton(false);
        }

    }

    /**
     * This method is used to setup header view for Total cost of items and Total Qantity perctaegory.
     * @param categoryBean
     */
    private void setUpHeaderView(CategoryBean categoryBean) {
        // Both totals are numeric strings parsed as double before formatting; a null total shows
        // "0". For example, "1250" becomes 1250.0 and goes to getCommaSeperatedNumber, while a
        // non-numeric string throws NumberFormatException.
        String totalCategoryCost = categoryBean.getTotalCategoryCost();
        String totalQty = categoryBean.getTotalOrdersForCategory();
        String costText = "0";
        String quantityText = "0";
        if (totalCategoryCost != null) {
            costText = BataUtilities
                    .getCommaSeperatedNumber(Double
                            .parseDouble(totalCategoryCost));
        }
        if (totalQty != null) {
            quantityText = BataUtilities
                            .getCommaSeperatedNumber(Double
                                    .parseDouble(totalQty));
        }
        // The phone layout alone provides quantityCostText.
        if (!BataUtilities.isTablet()) {
            String currency = getCurrencyUnit("");
            if (currency == null) {
                currency = "";
            }
            String quantityCostTextString = mContext.getResources().getString(
                    R.string.format_pricequantity, costText, currency,
                    quantityText);
            quantityCostText.setText(quantityCostTextString);
        }
    }
    /**
     * This method is used if to get the currency unit associated.
     * @param alternativetext
     * @return
     */
    private String getCurrencyUnit(String alternativetext) {
        String currency = alternativetext;
        // Returns alternativetext when the list is null or empty, or the first item or its
        // commitment details are null. Otherwise the first item's unit is returned, which may
        // itself be null; setUpHeaderView maps that to "".
        if (itemDetailsList != null
                && !itemDetailsList.isEmpty()
                && itemDetailsList.get(0) != null
                && itemDetailsList.get(0).getCommitmentDetails() != null) {
            currency = itemDetailsList.get(0).getCommitmentDetails()
                    .getCurrencyUnit();
        }
        return currency;
    }

    private void setUpBgImages(View rootView) {
        bgImage = rootView.findViewById(R.id.screen_bg);
        viewToAnimate = rootView.findViewById(R.id.horizontal_scroll);
        quantityCostText = (TextView) rootView
                .findViewById(R.id.tv_category_quantity_price);
        setUpBrandImage(rootView);
        View view = (View) rootView.findViewById(R.id.view_brand_container);
        view.setBackgroundResource(BataUtilities
                .getNavigationBackground(BataConstants.ApplicationCategories.CATGRY));

        // The horizontal strip gets the blurred background and then loses touch, so it acts only
        // as scenery behind the brand image.
        BataUtilities.selectBgImageBlurred(
                BataConstants.ApplicationCategories.CATGRY, viewToAnimate);

        // disable View
        BataUtilities.disableViewTouch(viewToAnimate);

    }

    /**
     * this method is used fro setting the brand imahe on semi moving background of gender.
     * @param rootView
     */
    private void setUpBrandImage(View rootView) {
        // initialise image loader
        imageLoader = new ImageLoader(mContext);

        brandImage = (ImageView) rootView.findViewById(R.id.view_brand_btn);
        Bundle bundle = getArguments();
        if (bundle != null) {
            CategoryBean categoryBean = (CategoryBean) bundle.getSerializable(BataConstants.IntentKeys.BRAND_SELECTED);
            // The image loads only when the bean and its image URL are both non-null; otherwise
            // the view keeps its layout default.
            if (categoryBean != null
                    && categoryBean.getCategoryImageUrl() != null) {
                imageLoader.DisplayImage(categoryBean.getCategoryImageUrl(),
                        brandImage, false);
            }
        }
    }
    
    private void setUpListView() {
        // Uses the application context and passes the shared selection map so rows can show their
        // selected state. Called again on every list replacement, resetting both listeners.
        cartContentAdapter = new MyCartBrandItemsAdapter(getActivity()
                .getApplicationContext(), R.id.tvProductName, itemDetailsList,
                deleteItemsHashmap);
        myCartItemsList.setAdapter(cartContentAdapter);
        myCartItemsList.setOnItemClickListener(this);
        myCartItemsList.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int pos,
            long arg3) {
        // With nothing selected, a tap opens the detail view for that item and position, with a
        // progress indicator first on tablets. With items selected, a tap toggles selection like a
        // long press.
        if (deleteItemsHashmap.size() <= 0) {
            if (BataUtilities.isTablet()) {
                mContext.showProgress("");
            }
            DetailViewActivity.launchDetailView(mContext, DetailViewActivity.MY_CART_LAUNCH,
                    itemDetailsList.get(pos), pos);
        } else {
            doDeleteModeSelecton(pos);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View arg1, int pos,
            long arg3) {
        doDeleteModeSelecton(pos);
        // Returning true consumes the long press, so no onItemClick follows for the same touch.
        return true;
    }

    private void doDeleteModeSelecton(int pos) {
        // Toggles the position: a long press on row 2 gives {2}, and a tap on row 2 afterwards
        // gives {} and hides the delete button.
        if (!deleteItemsHashmap.containsKey(pos)) {
            deleteItemsHashmap.put(pos, itemDetailsList.get(pos));
        } else {
            deleteItemsHashmap.remove(pos);
        }
        cartContentAdapter.updateDeleteStateHashmap(deleteItemsHashmap,
                itemDetailsList);
        cartContentAdapter.notifyDataSetChanged();

        if (deleteItemsHashmap.size() > 0) {
            // Only the first selection, when the button is GONE, builds a new action item through
            // setupDelete(true). Later selections just refresh the rows.
            if (deleteActionButton.getVisibility() == View.GONE) {
                setupDelete(true);
                deleteActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            setupDelete(false);
            deleteActionButton.setVisibility(View.GONE);
        }
    }

    private void setupDelete(boolean isNoRefresh) {
        // With false and an existing button nothing happens; true always builds and adds a new
        // action item.
        if (deleteActionButton == null || isNoRefresh) {
            ImageView deleteImage = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            deleteImage.setPadding(3, 0,
                    BataUtilities.getPixelsAsDp(mContext, 15), 0);

            deleteImage.setLayoutParams(params);
            deleteImage.setAdjustViewBounds(true);
            deleteImage.setImageResource(R.drawable.delete);
            // addActionItem returns the view placed in the bar, and the click listener goes on
            // that view.
            deleteActionButton = mContext.addActionItem(deleteImage, ACTIONBAR_POSITION_RIGHT);
            deleteActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BataAlert.showItemDeleteConfirmDialog(
                            getActivity(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0,
                                        int arg1) {
                                    // If any of items are selected for deletion
                                    if (deleteItemsHashmap != null
                                            && !deleteItemsHashmap.isEmpty()) {
                                        startRemoveCartService();
                                    }
                                }
                            });
                }

            });
            deleteActionButton.setEnabled(true);
        }
    }

    protected void startRemoveCartService() {

        // Item ids are collected in HashMap iteration order, not list order.
        List<String> cancelledItemIdList = new ArrayList<String>();
        Collection<ItemDetails> details = deleteItemsHashmap.values();
        for (ItemDetails item : details) {
            cancelledItemIdList.add(item.getItemDetailInformation().getItemId());
        }
        // The progress indicator stays until one of removeCartServiceListener's callbacks hides
        // it.
        showProgress("");
        RemoveItemFromMyCartRequest request = new RemoveItemFromMyCartRequest(
                mContext, cancelledItemIdList);
        Controller.executeAsync(
                new ControllerRequest(mContext, MyCartController.ACTION_REMOVE_FROM_MY_CART,
                        new Object[] { request }, removeCartServiceListener),
                MyCartController.class);

    }

    private CallBackListener removeCartServiceListener = new CallBackListener() {

        @Override
        public void onSuccess(ControllerResponse controllerResponse) {
            hideProgress();
            GetMyCartDetailsResponse getMyCartDetailsResponse = (GetMyCartDetailsResponse) controllerResponse
                    .getResult();
            // MW008 clears the selection and reloads the list. MW004 hides the button and clears
            // the selection. Any other status, including a null response, shows the server error
            // dialog.
            if (getMyCartDetailsResponse != null
                    && getMyCartDetailsResponse.getStatusMessage()
                            .equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_REMOVE_SUCCESS)) {
                // The selection is cleared before reloading because its position keys would not
                // match the new list.
                setupDelete(false);
                deleteActionButton.setVisibility(View.GONE);
                deleteItemsHashmap.clear();
                processItemDelete(true, getMyCartDetailsResponse);
            } else if (getMyCartDetailsResponse != null
                    && getMyCartDetailsResponse.getStatusMessage()
                            .equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_REMOVE_ITEM_NOT_FOUND)) {
                // Here the cart data and itemDetailsList stay as they were; only the selection is
                // dropped and the rows redrawn without marks.
                setupDelete(false);
                deleteActionButton.setVisibility(View.GONE);
                deleteItemsHashmap.clear();
                cartContentAdapter.notifyDataSetChanged();
                BataAlert.showStatusDialog(mContext, mContext.getResources()
                        .getString(R.string.no_items_in_mycart));
            } else {
                BataAlert.showInternalServerErrorDialog(mContext);
            }

        }

        @Override
        public void onError(ControllerResponse errorResponse) {
            hideProgress();
            // Network loss gets its own dialog, with false as the third argument. Any other error
            // message gets the generic server-error dialog.
            if (errorResponse.getErrorMessage().equalsIgnoreCase(
                    BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
                BataAlert.showStatusDialog(mContext, getString(R.string.network_unavailable_please_check_connectivity), false);
            } else {
                BataAlert.showInternalServerErrorDialog(mContext);
            }
        }
    };

    /**
     * this method ios used for setting up the submitt segment
     * 
     * @param isNoRefresh
     */
    private void setUpSubmittButton(boolean isNoRefresh) {
        // Same create-once rule as setupDelete; onActionBarTitleSetOnResume passes true to rebuild
        // it on each resume.
        if (submittActionButton == null || isNoRefresh) {
            ImageView submittImage = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            float dpi = mContext.getResources().getDisplayMetrics().density;
            // Converts 15 dp to pixels with rounding: density 2.0 gives 30.5, cast to 30; density
            // 1.5 gives exactly 22.5 + 0.5 = 23.
            int padding = (int) (15 * dpi + 0.5f);
            submittImage.setPadding(3, 0, padding, 0);

            submittImage.setLayoutParams(params);
            submittImage.setAdjustViewBounds(true);
            submittImage
                    .setImageResource(R.drawable.send_icon_selector);

            submittActionButton = mContext.addActionItem(submittImage, ACTIONBAR_POSITION_RIGHT);
            submittActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Disabled on click so repeated taps do nothing; submittCartListener enables
                    // it again in both callbacks.
                    submittActionButton.setEnabled(false);
                    startSubmittService();
                }
            });
            // Show the submit button only if the cart can be submitted.
            if (BataUtilities.isPossibleToSubmittCart(mContext)) {
                submittActionButton.setEnabled(true);
                submittActionButton.setVisibility(View.VISIBLE);
            } else {
                submittActionButton.setEnabled(false);
                submittActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method will be used for starting the submitt service.
     */
    protected void startSubmittService() {
        // Only opens the confirmation dialog, handing it the listener and the button; no request
        // is sent from this method.
        BataAlert.showCommitConfirmDialog(mContext, submittCartListener,
                submittActionButton);

    }

    private CallBackListener submittCartListener = new CallBackListener() {

        @Override
        public void onSuccess(ControllerResponse controllerResponse) {
            mContext.hideProgress();
            submittActionButton.setEnabled(true);
            SubmitCartResponse submittCartResponse = (SubmitCartResponse) controllerResponse
                    .getResult();
            // Success stores the commit status TRUE and confirms. The MOQ error status lists the
            // failing article ids. Any other status, including a null result, only hides progress
            // and enables the button again.
            if (submittCartResponse != null
                    && submittCartResponse.getStatusMessage()
                            .equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_SUBMIT_SUCCESS)) {
                UserHelper.saveCartCommitmentStatus(mContext,
                        BataConstants.TRUE);
                BataAlert.showStatusDialog(mContext, getContext().getString(
                                R.string.cart_submitted_successfully));
            } else if (submittCartResponse != null
                    && submittCartResponse.getStatusMessage()
                            .equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_SUBMIT_ERROR)) {
                BataAlert.showStatusDialog(
                        mContext,
                        getContext().getString(
                                R.string.submitt_error_moq_not_met)
                                + "\n"
                                + Arrays.toString(submittCartResponse
                                        .getArticleId().toArray()));
            }
        }

        @Override
        public void onError(ControllerResponse errorResponse) {
            mContext.hideProgress();
            submittActionButton.setEnabled(true);
            if (errorResponse.getErrorMessage().equalsIgnoreCase(
                    BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
                BataAlert.showStatusDialog(mContext, getString(R.string.network_unavailable_please_check_connectivity), false);
            } else {
                BataAlert.showInternalServerErrorDialog(mContext);
            }

        }
    };
    
    /**
     * Returns null when the host activity has no cart data or nothing matches. Both ids are
     * compared case-insensitively. The break leaves only the inner loop, so a later gender with
     * the same id and a matching category replaces an earlier find.
     */
    private CategoryBean getCategoryByGenderAndCategoryId(String genderId, String categoryId) {
        CategoryBean categoryBean = null;
        GetMyCartDetailsResponse getMyCartDetailsResponse = ((MyCartActivity) mContext).getMyCartList();
        if (getMyCartDetailsResponse != null) {
            for (GenderBean genderBean : getMyCartDetailsResponse.getGenderList()) {
                if (genderBean.getGenderId() != null && genderBean.getGenderId().equalsIgnoreCase(genderId)) {
                    for (CategoryBean temCategoryBean : genderBean.getCategoryList()) {
                        if (temCategoryBean.getCategoryId() != null && temCategoryBean.getCategoryId().equalsIgnoreCase(categoryId)) {
                            categoryBean = temCategoryBean;
                            break;
                        }
                    }
                }
            }
        }
        return categoryBean;
    }
    
    @Override
    public void onActionBarTitleSetOnResume() {
        // On tablets the submit button is rebuilt on every resume, so its visibility follows the
        // current result of isPossibleToSubmittCart.
        if (BataUtilities.isTablet()) {
            setUpSubmittButton(true);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!BataUtilities.isTablet()) {
            AnimationHelper.initHomeBgAnimation(bgImage);
            // Reload only when the host activity flags changed data, for example after
            // notifyDataChange. The flag is not reset here, and nothing changes if the category
            // has disappeared.
            if (((MyCartActivity)mContext).isDataChanged()) {
                CategoryBean categoryBean = getCategoryByGenderAndCategoryId(genderId, categoryId);
                if (categoryBean != null) {
                    itemDetailsList = categoryBean.getItemList();
                    setUpListView();         
                    setUpHeaderView(categoryBean);
                }
            }
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (!BataUtilities.isTablet()) {
            // Cancels the animation that onResume started on the background.
            bgImage.getAnimation().cancel();
            bgImage.clearAnimation();
        }
    }
    
    /**
     * On tablets only the host data is updated. On phones shouldClose is forced false while the
     * response still lists genders, and it goes to the success dialog. The list reloads if the
     * category still has items; otherwise the host activity goes back.
     */
    private void processItemDelete(boolean shouldClose, GetMyCartDetailsResponse getMyCartDetailsResponse) {
        notifyDataChange(getMyCartDetailsResponse);
        if (!BataUtilities.isTablet()) {
            CategoryBean categoryBean = getCategoryByGenderAndCategoryId(genderId, categoryId);
            if (categoryBean != null) {
                itemDetailsList = categoryBean.getItemList();
                if (getMyCartDetailsResponse.getGenderList() != null && getMyCartDetailsResponse.getGenderList().size() > 0) {
                    shouldClose = false;
                }
                BataAlert.showStatusDialog(mContext, mContext.getResources().getString(R.string.mycart_item_remove_successfully), shouldClose);
                if (itemDetailsList != null && itemDetailsList.size() > 0) {
                    setUpListView();
                    setUpHeaderView(categoryBean);
                } else {
                    ((MyCartActivity)mContext).onBackPressed();
                }
            } else {
                ((MyCartActivity)mContext).onBackPressed();
            }
        }
    }
    
    private void notifyDataChange(GetMyCartDetailsResponse getMyCartDetailsResponse) {
        // Tablets just store the new cart. Phones also set the changed flag, which onResume reads
        // to reload the list.
        if (BataUtilities.isTablet()) {
            ((MyCartTabActivity) mContext).setMyCartList(getMyCartDetailsResponse);
        } else {
            ((MyCartActivity)mContext).setMyCartList(getMyCartDetailsResponse);
            ((MyCartActivity)mContext).setDataChanged(true);
        }
    }
}
