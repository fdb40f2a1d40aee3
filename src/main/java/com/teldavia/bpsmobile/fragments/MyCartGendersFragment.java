/*
 * Top level of the cart: lists the genders from the cart details response and opens
 * MyCartBrandsFragment for the tapped one. On tablets the response is taken from MyCartTabActivity
 * when it holds one. When no response is held, onResume requests it asynchronously through
 * MyCartController, and getMyCartDetailsListener fills the list on a success status and, on
 * tablets, stores it back on the activity. On phones a submit icon is added to the action bar; it
 * opens a commit confirmation dialog wired to submittCartListener and stays disabled until either
 * callback re-enables it. On phone resume, changed data in MyCartActivity replaces the held
 * response and rebuilds or clears the list.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.MyCartGendersListAdapter;
import com.teldavia.bpsmobile.beans.GenderBean;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.beans.response.SubmitCartResponse;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.MyCartController;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.MyCartActivity;
import com.teldavia.bpsmobile.ui.MyCartTabActivity;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.Arrays;
import java.util.List;

public class MyCartGendersFragment extends BaseFragment {

	private static final String TAG = MyCartGendersFragment.class.getName();
    private ListView lvMyCart;
    private MyCartGendersListAdapter myCartAdapter;
    protected List<GenderBean> gendersList ;
    /**
     * Null means no cart is loaded yet, which makes onResume fetch it; otherwise it holds the
     * network result or the activity's copy.
     */
    private GetMyCartDetailsResponse myCartDetailsBean;
      
    /**
     * Returned by addActionItem; null until the first setup, and reused unless a rebuild is
     * forced.
     */
    private View submittActionButton;

    private CallBackListener getMyCartDetailsListener = new CallBackListener() {

        @Override
        public void onSuccess(ControllerResponse result) {
            mContext.hideProgress();
            myCartDetailsBean = ((GetMyCartDetailsResponse) result.getResult());
            // Success needs a non-null response whose status matches ignoring case; anything else
            // shows the not-found dialog and leaves the list as it was.
            if (myCartDetailsBean != null && myCartDetailsBean.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_GET_SUCCESS)) {
                setUpListView();
                if (BataUtilities.isTablet())
                	((MyCartTabActivity) mContext).setMyCartList(myCartDetailsBean);
            } else {
            	BataAlert.showMyCartItemNotFoundDialog(mContext);
            }

        }

        @Override
        public void onError(ControllerResponse result) {
            mContext.hideProgress();
            // A network-unavailable error gets its own message; every other error shows the
            // internal server error dialog.
            if (result.getErrorMessage().equalsIgnoreCase(
                    BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
            	BataAlert.showStatusDialog(mContext, getString(R.string.network_unavailable_please_check_connectivity));
                
            } else {
            	BataAlert.showInternalServerErrorDialog(mContext, true);
            }
        }
    };
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_cart_gender_fragment, null);
        initControls(view);
        // Tablets reuse the cart already held by the tab activity, so coming back to this fragment
        // skips a new request; phones start with no response and fetch on resume.
        if (BataUtilities.isTablet())
    		myCartDetailsBean = ((MyCartTabActivity) mContext).getMyCartList();
        if (myCartDetailsBean != null) {

            // A present cart with no genders shows the empty-cart message instead of a list.
            if (myCartDetailsBean.getGenderList() != null
                    && !myCartDetailsBean.getGenderList().isEmpty()) {
                setUpListView();
            }else{
            	BataAlert.showStatusDialog(mContext, getContext().getString(R.string.no_items_in_mycart));
            }
        }
        return getCompleteView(view, true);
    }

    private void initControls(View view) {
        lvMyCart = (ListView) view.findViewById(R.id.lvMycart);
        // Passing false adds the submit icon only if none exists yet; onActionBarTitleSetOnResume
        // passes true.
        if (!BataUtilities.isTablet())
        	setUpSubmittButton(false);
    }

    @Override
    public void onResume() {
        // Fetch when nothing is loaded; otherwise only phones check for changes. A tablet that
        // already holds data does nothing here.
        if (myCartDetailsBean == null) {
            getMyCartDetails();
        } else if(!BataUtilities.isTablet()){
        	checkAndReloadData();
        }
        super.onResume();
    }

    private void checkAndReloadData() {
		if (((MyCartActivity) mContext).isDataChanged()) {
			myCartDetailsBean = ((MyCartActivity) mContext).getMyCartList();
			if (myCartDetailsBean.getGenderList() != null
					&& !myCartDetailsBean.getGenderList().isEmpty())
				setUpListView();
			else {
				// Removing the adapter clears rows left from the previous cart before the
				// empty-cart message.
				lvMyCart.setAdapter(null);
				BataAlert.showStatusDialog(mContext, getContext().getString(R.string.no_items_in_mycart));
			}
		}
	}

	private void getMyCartDetails() {
        // The customer, season and user ids are passed in this order as the action's arguments,
        // with the listener above receiving the result.
        ControllerRequest request = new ControllerRequest(mContext,
                MyCartController.ACTION_GET_MY_CART, new Object[] {
                        UserHelper.getCustomerID(mContext),
                        UserHelper.getSeasonID(mContext),
                        UserHelper.getUserID(mContext) },
                getMyCartDetailsListener);
        Controller.executeAsync(request, MyCartController.class);

        // Progress is shown after dispatch and hidden in both callbacks of
        // getMyCartDetailsListener.
        mContext.showProgress("");
    }

    private void setUpSubmittButton(boolean forceCreate) {
        if (submittActionButton == null || forceCreate){
	        ImageView submittImageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	        
	        // Right padding is 15dp converted to pixels, rounded by adding 0.5 and truncating; at
	        // density 2.0 that is 30.5, giving 30px. Left padding is a raw 3px.
	        submittImageView.setPadding(3, 0, (int) (15*mContext.getResources().getDisplayMetrics().density + 0.5f), 0);
	        submittImageView.setLayoutParams(layoutParams);
	        submittImageView.setAdjustViewBounds(true);
	        
	        submittImageView.setImageResource(R.drawable.send_icon_selector);
	        submittActionButton = mContext.addActionItem(submittImageView, ACTIONBAR_POSITION_RIGHT);
	        submittActionButton.setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View clickedView) {
	            	// Disabling first stops repeated taps from starting a second submission while
	            	// the dialog or request is pending; submittCartListener re-enables it.
	            	submittActionButton.setEnabled(false);
	                startSubmittService();
	            }
	        });
	        // The icon is shown and enabled only when BataUtilities allows submitting; otherwise
	        // it is disabled and removed from layout.
	        if(BataUtilities.isPossibleToSubmittCart(mContext))
	        {
	        	submittActionButton.setEnabled(true);
	        	submittActionButton.setVisibility(View.VISIBLE);
	    	}else{
	        	submittActionButton.setEnabled(false);
	        	submittActionButton.setVisibility(View.GONE);
	    	}
        }
    }
    
    // start submitt service
    protected void startSubmittService() {
        // The dialog receives the result listener and the button itself.
        BataAlert.showCommitConfirmDialog(mContext, submittCartListener, submittActionButton);
    }

    private CallBackListener submittCartListener = new CallBackListener() {

        @Override
        public void onSuccess(ControllerResponse result) {
            mContext.hideProgress();
            submittActionButton.setEnabled(true);
            SubmitCartResponse response = (SubmitCartResponse) result.getResult();
            // A success status saves the commitment flag as TRUE and confirms; the MOQ error
            // status lists the offending article ids; any other status only hides progress and
            // re-enables the button, with no message.
            if(response!=null &&response.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_SUBMIT_SUCCESS))
            {
            	UserHelper.saveCartCommitmentStatus(mContext, BataConstants.TRUE);
            	BataAlert.showStatusDialog(mContext, getContext().getString(R.string.cart_submitted_successfully));
            }else if(response!=null && response.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.MY_CART_SUBMIT_ERROR))
            {
            	BataAlert.showStatusDialog(mContext, getContext().getString(R.string.submitt_error_moq_not_met)+"\n"+Arrays.toString(response.getArticleId().toArray()));
            }
        }

        @Override
        public void onError(ControllerResponse result) {
            mContext.hideProgress();
            submittActionButton.setEnabled(true);
            if (result.getErrorMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
            	// This network dialog passes false as an extra flag, unlike the one shown for the
            	// cart fetch.
            	BataAlert.showStatusDialog(mContext, getString(R.string.network_unavailable_please_check_connectivity), false);
            } else {
            	BataAlert.showInternalServerErrorDialog(mContext);
            }
        }
    };

    @Override
    public void onActionBarTitleSetOnResume() {
    	// Phones rebuild the submit icon whenever the title is set on resume, forcing a fresh
    	// view.
    	if (!BataUtilities.isTablet()) {
        	setUpSubmittButton(true);
    	}
    }

    private void setUpListView() {
    	// gendersList is the response's own list; the adapter and the click handler both index
    	// into it by row position.
    	gendersList = myCartDetailsBean.getGenderList();
        myCartAdapter = new MyCartGendersListAdapter(mContext, R.layout.listview_row_mycart_gender,gendersList);
        lvMyCart.setAdapter(myCartAdapter);
        lvMyCart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                // The row is marked selected and the gender name is recorded in BataUtilities
                // before navigating with the gender bean, name and id.
                myCartAdapter.setSelectedIndex(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BataConstants.IntentKeys.BRAND_SELECTED,gendersList
                        .get(position));
                bundle.putString(BataConstants.IntentKeys.SELECTED_GENDER, gendersList
                        .get(position).getGenderName());
                bundle.putString(BataConstants.IntentKeys.SELELCTED_GENDER_ID, gendersList
                        .get(position).getGenderId());
                BataUtilities.setTypeOfGenderSelected(gendersList.get(position).getGenderName());
                if (BataUtilities.isTablet()) {
                    ((MyCartTabActivity) mContext).changeContentFragment(
                            MyCartBrandsFragment.class, bundle);
                } else {
                ((MyCartActivity) mContext).changeContentFragment(
                        MyCartBrandsFragment.class, bundle);
                }
            }
        });
    }
    

    @Override
    public int getActionBarIconResource() {
        return 0;
    }

    @Override
    public int getActionBarTitleStringResource() {
        // The title comes from a string resource here, while the brands fragment returns 0 and
        // supplies its title as a string.
        return R.string.view_cart;
    }
}
