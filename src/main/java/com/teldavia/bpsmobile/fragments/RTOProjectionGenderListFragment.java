/*
 * Fetches the RTO projection for the current customer and season, then lists its genders so the
 * user can pick one. onResume starts the request while no response is held; the shared listener
 * stores the response, checks its status text, and either fills the list or shows an error dialog.
 * Tapping a gender passes the gender bean and the response's currency unit to the hosting
 * activity, which swaps in the category list fragment. On tablets the first gender is preselected
 * and the whole response goes to the tab activity.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.RTOGenderListAdapter;
import com.teldavia.bpsmobile.beans.RTOGenderBean;
import com.teldavia.bpsmobile.beans.response.GetRTOResponse;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.RTOController;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.RTOProjectionActivity;
import com.teldavia.bpsmobile.ui.RTOProjectionTabActivity;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.List;

public class RTOProjectionGenderListFragment extends BaseFragment {

    protected static final String TAG = RTOProjectionGenderListFragment.class
            .getName();
    private ListView lvGenders;
    protected List<RTOGenderBean> gendersList;
    private RTOGenderListAdapter myGenderListAdapter;
    private GetRTOResponse rtoBean;


    /**
     * Handles both outcomes of the request made in getRTODetails. Each path hides the progress
     * dialog that getRTODetails showed.
     */
    private CallBackListener getRTODetailsListener = new CallBackListener() {

        @Override
        public void onSuccess(ControllerResponse controllerResponse) {
            mContext.hideProgress();
            // The response is kept before its status is checked, so any non-null result, even a
            // failing one, stops onResume from requesting again.
            rtoBean = (GetRTOResponse) controllerResponse.getResult();
            // Status text is trimmed and compared without case; only the success code fills the
            // list.
            if (rtoBean != null && rtoBean.getStatusMessage().trim().equalsIgnoreCase(BataConstants.WebStatusResponseCode.RTO_SUCCESS))
                processRTOResponse();
            else
            {
                showRTOServiceErrorMessage();
            }
        }

        @Override
        public void onError(ControllerResponse controllerResponse) {
            mContext.hideProgress();
            // Network loss gets its own message, and every other error gets the generic
            // server-error dialog. rtoBean stays unchanged, so a later onResume retries while no
            // response is held.
            if (controllerResponse.getErrorMessage().equalsIgnoreCase(
                    BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE))
                BataAlert
                        .showStatusDialog(
                                mContext,
                                getString(R.string.network_unavailable_please_check_connectivity));
            else {
                BataAlert.showInternalServerErrorDialog(mContext, true);
            }
        }
    };

    private void showRTOServiceErrorMessage() {

        // Tells the "no data" status apart from all other non-success statuses, which fall back to
        // the server-error dialog.
        if (rtoBean != null && rtoBean.getStatusMessage().trim().equalsIgnoreCase(BataConstants.WebStatusResponseCode.RTO_DATA_UNAVAILABLE))
        {
            //for call back status code
            BataAlert
                    .showStatusDialog(
                            mContext,
                            getContext().getString(
                                    R.string.rto_data_not_available));
        }
        else {
            BataAlert.showInternalServerErrorDialog(mContext, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rto_gender_fragment, null);

        initControls(view);
        // On first creation gendersList is null and nothing is bound. If the view is rebuilt after
        // a response, the stored list is bound again without a new request.
        setUpListView();

        // set views with background image
        return super.getCompleteView(view, true);
    }

    @Override
    public void onResume() {
        if (rtoBean == null) {
            getRTODetails();
        }
        super.onResume();
    }

    private void initControls(View view) {

        lvGenders = (ListView) view.findViewById(R.id.lvMycart);

    }

    // Call RTO remote service
    private void getRTODetails() {
        // The request carries the customer and season IDs, in that order, and reports to
        // getRTODetailsListener. The progress dialog is shown right after the asynchronous
        // dispatch.
        ControllerRequest cmCartRequest = new ControllerRequest(mContext,
                RTOController.ACTION_GET_RTO_PROJECTION, new Object[]{
                UserHelper.getCustomerID(mContext),
                UserHelper.getSeasonID(mContext)},
                getRTODetailsListener);
        Controller.executeAsync(cmCartRequest, RTOController.class);
        mContext.showProgress("");
    }

    private void setUpListView() {
        if (gendersList != null) {
            myGenderListAdapter = new RTOGenderListAdapter(mContext,
                    R.layout.listview_row_rto_gender, gendersList);
            lvGenders.setAdapter(myGenderListAdapter);
            lvGenders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long l) {
                    // set adapter index highlighted
                    myGenderListAdapter.setSelectedIndex(position);

                    Bundle bundle = new Bundle();
                    RTOGenderBean genderBean = gendersList.get(position);
                    // The chosen gender name is also stored through BataUtilities, in addition to
                    // the bundle.
                    BataUtilities.setTypeOfGenderSelected(genderBean
                            .getGenderName());
                    // put data to bundle
                    bundle.putSerializable(BataConstants.IntentKeys.RTO_SELECTED_GENDER, genderBean);
                    // rtoBean is non-null here because the list only exists after a response was
                    // processed.
                    bundle.putString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT,
                            rtoBean.getCurrencyUnit());

                    ((RTOProjectionActivity) mContext)
                            .changeContentFragment(
                                    RTOProjectionCategoryListFragment.class,
                                    bundle);

                    // Tablets also notify the tab activity, so the host must be an
                    // RTOProjectionTabActivity there and an RTOProjectionActivity in every case.
                    if (BataUtilities.isTablet()) {
                        ((RTOProjectionTabActivity)mContext).onGenderListItemSelected();
                    }
                    }
            });
        }
    }

    private void processRTOResponse() {
        gendersList = rtoBean.getGenderList();
        setUpListView();
        if (BataUtilities.isTablet()) {
            // On tablets the first gender is preselected, but only when the list is not empty.
            if (gendersList != null && gendersList.size() > 0) {
                BataUtilities.setTypeOfGenderSelected(gendersList.get(0).getGenderName());
            }
            ((RTOProjectionTabActivity)mContext).setRtoResponse(rtoBean);
        }
    }

    @Override
    public int getActionBarIconResource() {
        return 0;
    }

    @Override
    public int getActionBarTitleStringResource() {
        return R.string.rto_projection;
    }
}
