package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One colour of a scanned article: its item id and the item's details.
 */
public class ItemDetailsWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemId;
	private List<ItemDetails> itemDetails;

	public String getItemId() {
		return itemId;
	}

	public List<ItemDetails> getItemDetails() {
		return itemDetails;
	}
}
