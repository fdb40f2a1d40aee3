/*
 * Represents one category in a gender breakdown: its name, an order count as a long, an image URL
 * and an RtoProjectionBean of figures. RTOGenderBean keeps a list of these, forming a gender to
 * category to projection tree.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class RTOCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String categoryName;
	/**
	 * A long here, while RTOGenderBean keeps its order count as a String; no totals across
	 * categories are computed in this class.
	 */
	private long categoryOrders;
	private String categoryImageUrl;
	/**
	 * Stored by reference, so changes made through the returned projection show in this category.
	 */
	private RtoProjectionBean rtoProjection;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public RtoProjectionBean getRtoProjection() {
		return rtoProjection;
	}

	public void setRtoProjection(RtoProjectionBean rtoProjection) {
		this.rtoProjection = rtoProjection;
	}

	public long getCategoryOrders() {
		return categoryOrders;
	}

	public void setCategoryOrders(long categoryOrders) {
		this.categoryOrders = categoryOrders;
	}

	@Override
	public String toString() {
		// Omits categoryImageUrl; the projection prints through RtoProjectionBean.toString.
		return "RTOCategoryBean [categoryName=" + categoryName
				+ ", categoryOrders=" + categoryOrders + ", rtoProjection="
				+ rtoProjection + "]";
	}

	public String getCategoryImageUrl() {
		return categoryImageUrl;
	}

	public void setCategoryImageUrl(String categoryImageUrl) {
		this.categoryImageUrl = categoryImageUrl;
	}
}
