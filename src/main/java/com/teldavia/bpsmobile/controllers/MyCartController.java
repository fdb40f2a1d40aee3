/*
 * Carries out the cart operations against the web service: change a line, add a line, read the
 * cart, remove a line, and submit. Each of the five actions follows the same order. It serializes
 * the request bean (or, for the read, formats IDs into the URL), logs it, calls
 * executeServiceRequest, then posts to the UI. On success it posts a parsed bean with
 * STATUS_SUCCESS; on failure it posts the raw ServiceResponse with STATUS_FAILED. Every action
 * except submit parses the reply as GetMyCartDetailsResponse, so the UI can redraw the whole cart
 * after any of them. The class keeps nothing between calls.
 */
package com.teldavia.bpsmobile.controllers;

import android.content.Context;

import com.teldavia.bpsmobile.beans.request.RemoveItemFromMyCartRequest;
import com.teldavia.bpsmobile.beans.request.SubmitCartRequest;
import com.teldavia.bpsmobile.beans.request.UpdateMyCartRequest;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.beans.response.SubmitCartResponse;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.JsonHelper;

public class MyCartController extends Controller {

	public static final String ACTION_UPDATE_MY_CART = "updateMyCart";
	public static final String ACTION_ADD_TO_MY_CART = "addToMyCart";	
	public static final String ACTION_GET_MY_CART = "getMyCart";
	public static final String ACTION_REMOVE_FROM_MY_CART = "removeFromMyCart";
	public static final String ACTION_SUBMIT_MY_CART = "submitMyCart";

	public MyCartController(Context context) {
		super(context);
	}

	@Override
	protected void execute(Object[] params) {
	}

	@ControllerAction(ACTION_UPDATE_MY_CART)
	public void updateMyCart(UpdateMyCartRequest updateMyCartRequest) {

		// The whole bean is serialized and then logged on the next line, so every field in
		// UpdateMyCartRequest shows up in the log.
		String requestString = JsonHelper.serialize(updateMyCartRequest);

		BataUtilities.showLog(ACTION_UPDATE_MY_CART, "Request Object: " + ACTION_UPDATE_MY_CART + ": " + requestString);

		// This is the same URL as addToMyCart. Only the request kind differs: PUT here and POST
		// there. Changing either kind changes which cart operation is sent.
		Controller.ServiceRequest serviceRequest = new ServiceRequest(BataConstants.WebServicePath.UPDATE_MYCART_REQUEST, PUT_REQUEST, requestString);

		BataUtilities.showLog(ACTION_UPDATE_MY_CART, "Request URL: " + ACTION_UPDATE_MY_CART + ": " + BataConstants.WebServicePath.UPDATE_MYCART_REQUEST);

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_UPDATE_MY_CART, "Response: " + ACTION_UPDATE_MY_CART + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {
			
			// The reply to an update is read as the full cart, not just the changed line, and is
			// handed to the UI unchanged.
			GetMyCartDetailsResponse getMyCartDetailsResponse = JsonHelper.deSerialize(GetMyCartDetailsResponse.class, serviceResponse.result);
			
			postResultToUI(STATUS_SUCCESS, getMyCartDetailsResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}	

	}
	
	/**
	 * Add uses UpdateMyCartRequest as its body type, so a field added to that bean is sent by both
	 * add and update. Only the path and the POST kind below set this action apart.
	 */
	@ControllerAction(ACTION_ADD_TO_MY_CART)
	public void addToMyCart(UpdateMyCartRequest addToMyCartRequest) {

		String requestString = JsonHelper.serialize(addToMyCartRequest);

		BataUtilities.showLog(ACTION_ADD_TO_MY_CART, "Request Object: " + ACTION_ADD_TO_MY_CART + ": " + requestString);

		Controller.ServiceRequest serviceRequest = new ServiceRequest(BataConstants.WebServicePath.ADD_TO_MYCART_REQUEST, POST_REQUEST, requestString);

		BataUtilities.showLog(ACTION_ADD_TO_MY_CART, "Request URL: " + ACTION_ADD_TO_MY_CART + ": " + BataConstants.WebServicePath.ADD_TO_MYCART_REQUEST);

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_ADD_TO_MY_CART, "Response: " + ACTION_ADD_TO_MY_CART + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {
			
			// The add reply is parsed into the same cart bean as update and read, so one UI
			// handler can serve all three.
			GetMyCartDetailsResponse addToMyCartResponse = JsonHelper.deSerialize(GetMyCartDetailsResponse.class, serviceResponse.result);
			
			postResultToUI(STATUS_SUCCESS, addToMyCartResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}		

	}

	@ControllerAction(ACTION_GET_MY_CART)
	public void getMyCart(String customerId, String seasonId, String userId) {

		// The caller supplies the IDs, and they are formatted in the order customer, season, user.
		// Swapping two arguments sends each value in the wrong slot without any error at this
		// point.
		ServiceRequest serviceRequest = new ServiceRequest(String.format(BataConstants.WebServicePath.GET_MYCART_REQUEST, customerId, seasonId, userId));

		// The URL is formatted again with the same three arguments only for logging, so the logged
		// URL matches the one sent.
		BataUtilities.showLog(ACTION_GET_MY_CART, "Request URL: " + ACTION_GET_MY_CART + ": " + String.format(BataConstants.WebServicePath.GET_MYCART_REQUEST, customerId, seasonId, userId));

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_GET_MY_CART, "Response: " + ACTION_GET_MY_CART + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {

			GetMyCartDetailsResponse getMyCartDetailsResponse = JsonHelper.deSerialize(GetMyCartDetailsResponse.class, serviceResponse.result);

			postResultToUI(STATUS_SUCCESS, getMyCartDetailsResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}
	}
	
	@ControllerAction(ACTION_REMOVE_FROM_MY_CART)
	public void removeFromMyCart(RemoveItemFromMyCartRequest removeItemFromMyCartRequest) {

		// The removal bean is serialized and logged in full, the same way as update and add.
		String requestString = JsonHelper.serialize(removeItemFromMyCartRequest);

		BataUtilities.showLog(ACTION_REMOVE_FROM_MY_CART, "Request Object: " + ACTION_REMOVE_FROM_MY_CART + ": " + requestString);

		// Removal posts to its own itemDelete path as a POST. It does not reuse cart/item with a
		// different kind.
		Controller.ServiceRequest serviceRequest = new ServiceRequest(BataConstants.WebServicePath.REMOVE_FROM_MYCART_REQUEST, POST_REQUEST, requestString);

		BataUtilities.showLog(ACTION_REMOVE_FROM_MY_CART, "Request URL: " + ACTION_REMOVE_FROM_MY_CART + ": " + BataConstants.WebServicePath.REMOVE_FROM_MYCART_REQUEST);

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_REMOVE_FROM_MY_CART, "Response: " + ACTION_REMOVE_FROM_MY_CART + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {
			
			// Although the variable is named after add, it holds the cart as it stands after the
			// removal. The UI receives the same bean type it gets from the other cart actions.
			GetMyCartDetailsResponse addToMyCartResponse = JsonHelper.deSerialize(GetMyCartDetailsResponse.class, serviceResponse.result);
			
			postResultToUI(STATUS_SUCCESS, addToMyCartResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}		

	}
	
	@ControllerAction(ACTION_SUBMIT_MY_CART)
	public void submitMyCart(SubmitCartRequest submitCartRequest) {

		// The full submit body is serialized and written to the log before sending.
		String requestString = JsonHelper.serialize(submitCartRequest);

		BataUtilities.showLog(ACTION_SUBMIT_MY_CART, "Request Object: " + ACTION_SUBMIT_MY_CART + ": " + requestString);

		// Submit answers with SubmitCartResponse rather than cart details. The UI must expect a
		// different bean type under STATUS_SUCCESS for this action.
		Controller.ServiceRequest serviceRequest = new ServiceRequest(BataConstants.WebServicePath.SUBMIT_MYCART_REQUEST, POST_REQUEST, requestString);

		BataUtilities.showLog(ACTION_SUBMIT_MY_CART, "Request URL: " + ACTION_SUBMIT_MY_CART + ": " + BataConstants.WebServicePath.SUBMIT_MYCART_REQUEST);

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_SUBMIT_MY_CART, "Response: " + ACTION_SUBMIT_MY_CART + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {
			
			SubmitCartResponse submitCartResponse = JsonHelper.deSerialize(SubmitCartResponse.class, serviceResponse.result);
			
			postResultToUI(STATUS_SUCCESS, submitCartResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}		

	}

}
