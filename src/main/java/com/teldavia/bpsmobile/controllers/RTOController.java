/*
 * Fetches the RTO projection for one customer and season that the caller passes in. It posts the
 * parsed GetRTOResponse or the failed ServiceResponse to the UI through postResultToUI.
 */
package com.teldavia.bpsmobile.controllers;

import android.content.Context;

import com.teldavia.bpsmobile.beans.response.GetRTOResponse;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.JsonHelper;

public class RTOController extends Controller {

	public static final String ACTION_GET_RTO_PROJECTION = "getRTOProjection";

	public RTOController(Context context) {
		super(context);
	}

	@Override
	protected void execute(Object[] params) {
	}

	@ControllerAction(ACTION_GET_RTO_PROJECTION)
	public void getRTOProjection(String customerId, String seasonId) {

		// Both IDs come from the caller rather than from stored user data. They are formatted into
		// RTO_PROJECTION_REQUEST in customer-then-season order.
		ServiceRequest serviceRequest = new ServiceRequest(String.format(BataConstants.WebServicePath.RTO_PROJECTION_REQUEST, customerId, seasonId));

		// The template is formatted again only for the log, with the same two arguments, so the
		// logged URL matches the request.
		BataUtilities.showLog(ACTION_GET_RTO_PROJECTION, "Request URL: " + ACTION_GET_RTO_PROJECTION + ": " + String.format(BataConstants.WebServicePath.RTO_PROJECTION_REQUEST, customerId, seasonId));

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_GET_RTO_PROJECTION, "Response: " + ACTION_GET_RTO_PROJECTION + ": " + serviceResponse.result);

		// On success STATUS_SUCCESS carries the GetRTOResponse. On failure STATUS_FAILED carries
		// the raw ServiceResponse.
		if (serviceResponse.isSuccess()) {

			GetRTOResponse getRTOResponse = JsonHelper.deSerialize(GetRTOResponse.class, serviceResponse.result);

			postResultToUI(STATUS_SUCCESS, getRTOResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}
	}

}
