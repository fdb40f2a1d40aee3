/*
 * Read-only node of the cart tree, between GenderBean above and ItemDetails below. It has only
 * getters and no constructor that takes values, so nothing in the class changes a field once it is
 * filled. The counts and costs stay strings and are shown as they arrive, such as "180 Items".
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One category of a cart gender with its items and the totals summed over them.
 */
public class CategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private String categoryImageUrl;
	private String totalOrdersForCategory;
	private String totalCategoryCost;
	private List<ItemDetails> itemList;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryImageUrl() {
		return categoryImageUrl;
	}

	public String getTotalOrdersForCategory() {
		return totalOrdersForCategory;
	}

	public String getTotalCategoryCost() {
		return totalCategoryCost;
	}

	public List<ItemDetails> getItemList() {
		return itemList;
	}

	/**
	 * Leaves out the id, image URL and cost total. The item list prints through each ItemDetails'
	 * own toString, so one category logs its items on the same line.
	 */
	@Override
	public String toString() {
		return "CategoryBean [categoryName=" + categoryName + ", totalOrdersForCategory="
				+ totalOrdersForCategory + ", itemList=" + itemList + "]";
	}
}
