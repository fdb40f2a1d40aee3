/*
 * Groups a list of BarCategory entries under a category type together with a total order count,
 * all three set by the only constructor. The list is kept by reference, so changes the caller
 * makes to it later also show here.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

public class RTOProjectionCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String categoryType;
	private long totalOrders;
	private List<BarCategory> barCategory;

	

	public RTOProjectionCategory(String categoryType, long totalOrders,
			List<BarCategory> barCategory) {
		this.categoryType = categoryType;
		// Stored as given and not derived from the bars in barCategory, so the two can disagree.
		this.totalOrders = totalOrders;
		this.barCategory = barCategory;

	}

	public long getTotalOrders() {
		return totalOrders;
	}

	/**
	 * Takes an int, which Java widens to long, so a total above 2147483647 can be set only through
	 * the constructor.
	 */
	public void setTotalOrders(int totalOrders) {
		this.totalOrders = totalOrders;
	}

	public List<BarCategory> getBarCategory() {
		return barCategory;
	}

	public void setBarCategory(List<BarCategory> barCategory) {
		this.barCategory = barCategory;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	@Override
	public String toString() {
		return "RTOProjectionCategory [categoryType=" + categoryType
				+ ", totalOrders=" + totalOrders + ", barCategory="
				+ barCategory + "]";
	}

	

}
