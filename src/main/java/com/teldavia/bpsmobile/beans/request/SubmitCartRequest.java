package com.teldavia.bpsmobile.beans.request;

import android.content.Context;

import com.teldavia.bpsmobile.utilities.UserHelper;

/**
 * Body of a cart commit: the stored user whose cart is committed.
 */
public class SubmitCartRequest {

	private String customerId;
	private String seasonId;
	private String userId;

	public SubmitCartRequest(Context context) {
		this.customerId = UserHelper.getCustomerID(context);
		this.seasonId = UserHelper.getSeasonID(context);
		this.userId = UserHelper.getUserID(context);
	}
}
