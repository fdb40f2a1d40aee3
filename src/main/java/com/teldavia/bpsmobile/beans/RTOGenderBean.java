/*
 * Forms the top of a gender, category and projection hierarchy, holding a gender name, an order
 * count as text, an image URL and a list of RTOCategoryBean entries. The list reference is stored
 * as passed, so the caller and this bean share it.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

public class RTOGenderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String genderName;
	/**
	 * Text rather than a number, unlike each category's long order count; nothing checks that it
	 * equals their sum.
	 */
	private String genderOrders;
	private String genderImageUrl;
	private List<RTOCategoryBean> category;

	public String getGenderName() {
		return genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	public List<RTOCategoryBean> getCategory() {
		return category;
	}

	public void setCategory(List<RTOCategoryBean> category) {
		this.category = category;
	}

	public String getGenderOrders() {
		return genderOrders;
	}

	public void setGenderOrders(String genderOrders) {
		this.genderOrders = genderOrders;
	}

	@Override
	public String toString() {
		// Omits genderImageUrl; the category list prints each RTOCategoryBean in turn.
		return "RTOGenderBean [genderName=" + genderName + ", genderOrders="
				+ genderOrders + ", category=" + category + "]";
	}

	public String getGenderImageUrl() {
		return genderImageUrl;
	}

	public void setGenderImageUrl(String genderImageUrl) {
		this.genderImageUrl = genderImageUrl;
	}

}
