package com.teldavia.bpsmobile.beans.request;

import android.content.Context;

import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.List;

/**
 * Body of a removal from the stored user's cart: the ids of the items to remove.
 */
public class RemoveItemFromMyCartRequest {

	private String customerId;
	private String seasonId;
	private String userId;
	private List<String> itemId;

	public RemoveItemFromMyCartRequest(Context context, List<String> itemId) {
		this.customerId = UserHelper.getCustomerID(context);
		this.seasonId = UserHelper.getSeasonID(context);
		this.userId = UserHelper.getUserID(context);
		this.itemId = itemId;
	}
}
