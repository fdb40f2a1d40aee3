/*
 * Read-only top node of the cart tree. Its category list holds CategoryBean nodes, which hold the
 * items. Like them, it has only getters and keeps every total as a string.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One gender of the cart with its categories and the totals summed over them.
 */
public class GenderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String genderId;
	private String genderName;
	private String totalGenderCost;
	private String genderImageUrl;
	private String totalOrdersForGender;
	private List<CategoryBean> categoryList;

	public String getGenderId() {
		return genderId;
	}

	public String getGenderName() {
		return genderName;
	}

	public String getTotalGenderCost() {
		return totalGenderCost;
	}

	public String getGenderImageUrl() {
		return genderImageUrl;
	}

	public String getTotalOrdersForGender() {
		return totalOrdersForGender;
	}

	public List<CategoryBean> getCategoryList() {
		return categoryList;
	}

	/**
	 * Nests each CategoryBean's toString, so one gender logs its categories and their item lists
	 * in a single line. The id, image URL and cost total are left out.
	 */
	@Override
	public String toString() {
		return "GenderBean [genderName=" + genderName + ", totalOrdersForGender="
				+ totalOrdersForGender + ", categoryList=" + categoryList + "]";
	}
}
