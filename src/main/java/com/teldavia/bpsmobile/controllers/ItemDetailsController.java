/*
 * Looks up a single item by barcode for the customer and season stored for the current user. It
 * sends one request, logs it, then posts either the parsed ItemDetailsByBarcodeResponse or the
 * failed ServiceResponse to the UI.
 */
package com.teldavia.bpsmobile.controllers;

import android.content.Context;

import com.teldavia.bpsmobile.beans.response.ItemDetailsByBarcodeResponse;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.JsonHelper;
import com.teldavia.bpsmobile.utilities.UserHelper;

public class ItemDetailsController extends Controller {

	public static final String ACTION_GET_ITEM_DETAILS_BY_BARCODE = "getItemDetailsByBarcode";

	public ItemDetailsController(Context context) {
		super(context);
	}

	@Override
	protected void execute(Object[] params) {
	}

	@ControllerAction(ACTION_GET_ITEM_DETAILS_BY_BARCODE)
	public void getItemDetailsByBarcode(String barcodeNo) {

		// The customer and season IDs are read from UserHelper through mContext instead of being
		// passed in, so they must already be stored before this runs. The arguments go in the
		// order barcode, customer, season, which must match the placeholder order of
		// DETAIL_BY_BARCODE_REQUEST.
		ServiceRequest serviceRequest = new ServiceRequest(String.format(BataConstants.WebServicePath.DETAIL_BY_BARCODE_REQUEST, barcodeNo, UserHelper.getCustomerID(mContext),
				UserHelper.getSeasonID(mContext)));

		BataUtilities.showLog(ACTION_GET_ITEM_DETAILS_BY_BARCODE, "Request URL: " + ACTION_GET_ITEM_DETAILS_BY_BARCODE + ": " + String.format(BataConstants.WebServicePath.DETAIL_BY_BARCODE_REQUEST,
				barcodeNo, UserHelper.getCustomerID(mContext), UserHelper.getSeasonID(mContext)));

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		// This response log uses the fixed tag itemDetailsResponse rather than the action name, so
		// filtering the log by action key leaves it out.
		BataUtilities.showLog("itemDetailsResponse", "Response: " + ACTION_GET_ITEM_DETAILS_BY_BARCODE + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {

			ItemDetailsByBarcodeResponse itemDetailsByBarcodeResponse = JsonHelper.deSerialize(ItemDetailsByBarcodeResponse.class, serviceResponse.result);

			postResultToUI(STATUS_SUCCESS, itemDetailsByBarcodeResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}

	}

}
