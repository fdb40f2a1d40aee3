/*
 * Runs the two sign-in calls against the web service for the UI. One checks credentials by POSTing
 * a serialized AuthenticationByLoginRequest, and the other asks for a key using only the username,
 * which is placed in the URL. Each action builds a Controller.ServiceRequest, logs it, sends it
 * with executeServiceRequest, then calls postResultToUI. On success it passes the parsed response
 * bean with STATUS_SUCCESS; on failure it passes the ServiceResponse itself with STATUS_FAILED.
 * The class holds no state of its own beyond the Context given to the base class.
 */
package com.teldavia.bpsmobile.controllers;

import android.content.Context;

import com.teldavia.bpsmobile.beans.request.AuthenticationByLoginRequest;
import com.teldavia.bpsmobile.beans.response.AuthenticationByLoginResponse;
import com.teldavia.bpsmobile.beans.response.AuthenticationKeyResponse;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.JsonHelper;

public class ActivationController extends Controller {

	public static final String ACTION_AUTHENTICATION_BY_LOGIN = "authenticationByLogin";
	public static final String ACTION_GET_AUTHENTICATION_KEY = "getAuthenticationKey";

	public ActivationController(Context context) {
		super(context);
	}

	@Override
	protected void execute(Object[] params) {
	}

	@ControllerAction(ACTION_AUTHENTICATION_BY_LOGIN)
	public void authenticationByLogin(String username, String password) {

		// The username and password go only into this body object and not into the URL, unlike the
		// key request below.
		AuthenticationByLoginRequest authenticationByLoginRequest = new AuthenticationByLoginRequest(username, password);

		String requestString = JsonHelper.serialize(authenticationByLoginRequest);

		// The request body carries the credentials, so it is not logged
		BataUtilities.showLog(ACTION_AUTHENTICATION_BY_LOGIN, "Request Object: " + ACTION_AUTHENTICATION_BY_LOGIN);

		// The body is the serialized credentials object, sent as a POST like the other
		// body-carrying requests in these controllers.
		Controller.ServiceRequest serviceRequest = new ServiceRequest(BataConstants.WebServicePath.AUTHENTICATION_REQUEST, POST_REQUEST, requestString);

		BataUtilities.showLog(ACTION_AUTHENTICATION_BY_LOGIN, "Request URL: " + ACTION_AUTHENTICATION_BY_LOGIN + ": " + BataConstants.WebServicePath.AUTHENTICATION_REQUEST);

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_AUTHENTICATION_BY_LOGIN, "Response: " + ACTION_AUTHENTICATION_BY_LOGIN + ": " + serviceResponse.result);

		// A failed call is not deserialized. The listener therefore gets an
		// AuthenticationByLoginResponse under STATUS_SUCCESS but a ServiceResponse under
		// STATUS_FAILED, and must check the status before casting.
		if (serviceResponse.isSuccess()) {

			AuthenticationByLoginResponse authenticationByLoginResponse = JsonHelper.deSerialize(AuthenticationByLoginResponse.class, serviceResponse.result);

			postResultToUI(STATUS_SUCCESS, authenticationByLoginResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}

	}

	@ControllerAction(ACTION_GET_AUTHENTICATION_KEY)
	public void getAuthenticationKey(String username) {

		// The username is formatted into the KEY_REQUEST template, so it ends up in the URL and in
		// the log below. No body or request kind is passed here, unlike the login call.
		ServiceRequest serviceRequest = new ServiceRequest(String.format(BataConstants.WebServicePath.KEY_REQUEST, username));

		// The template is formatted a second time only for the log. Both calls take the same
		// argument, so the logged URL matches the one sent.
		BataUtilities.showLog(ACTION_GET_AUTHENTICATION_KEY, "Request URL: " + ACTION_GET_AUTHENTICATION_KEY + ": " + String.format(BataConstants.WebServicePath.KEY_REQUEST, username));

		ServiceResponse serviceResponse = executeServiceRequest(serviceRequest);

		BataUtilities.showLog(ACTION_GET_AUTHENTICATION_KEY, "Response: " + ACTION_GET_AUTHENTICATION_KEY + ": " + serviceResponse.result);

		if (serviceResponse.isSuccess()) {

			AuthenticationKeyResponse authenticationKeyResponse = JsonHelper.deSerialize(AuthenticationKeyResponse.class, serviceResponse.result);

			postResultToUI(STATUS_SUCCESS, authenticationKeyResponse);
		} else {
			postResultToUI(STATUS_FAILED, serviceResponse);
		}
	}

}
