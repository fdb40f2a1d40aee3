package com.teldavia.bpsmobile.beans.response;

import com.teldavia.bpsmobile.beans.ItemDetailsWrapper;

import java.util.List;

/**
 * Answer to a barcode lookup: a status and one entry per colour of the scanned article.
 */
public class ItemDetailsByBarcodeResponse {

	private String statusMessage;
	private List<ItemDetailsWrapper> itemList;

	public String getStatusMessage() {
		return statusMessage;
	}

	public List<ItemDetailsWrapper> getItemList() {
		return itemList;
	}
}
