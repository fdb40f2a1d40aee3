package com.teldavia.bpsmobile.beans.request;

import android.content.Context;

import com.teldavia.bpsmobile.beans.ItemSizeInfo;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.List;

/**
 * Body of an add or update of a cart item for the stored user: the item, its quantity split by
 * size, the delivery dates and the comment.
 */
public class UpdateMyCartRequest {

	private String customerId;
	private String seasonId;
	private String userId;
	private String itemId;
	private String quantity;
	private List<ItemSizeInfo> sizeList;
	private String deliveryDate;
	private String deliveryExFactoryDate;
	private String comment;

	public UpdateMyCartRequest(Context context, String itemId, String quantity,
			List<ItemSizeInfo> sizeList, String deliveryDate, String deliveryExFactoryDate,
			String comment) {
		this.customerId = UserHelper.getCustomerID(context);
		this.seasonId = UserHelper.getSeasonID(context);
		this.userId = UserHelper.getUserID(context);
		this.itemId = itemId;
		this.quantity = quantity;
		this.sizeList = sizeList;
		this.deliveryDate = deliveryDate;
		this.deliveryExFactoryDate = deliveryExFactoryDate;
		this.comment = comment;
	}
}
