package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

/**
 * Article level data of an item: its numbers, category, gender, minimum order quantity and the
 * window in which it can be delivered.
 */
public class ArticleDetailInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryName;
	private String cfsArtNo;
	private String suppRefNo;
	private String genderName;
	private String moq;
	private String projectName;
	private String fobPrice;
	private String deliveryStartDate;
	private String deliveryEndDate;

	public String getCategoryName() {
		return categoryName;
	}

	public String getCfsArtNo() {
		return cfsArtNo;
	}

	public String getSuppRefNo() {
		return suppRefNo;
	}

	public String getGenderName() {
		return genderName;
	}

	public String getMoq() {
		return moq;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getFobPrice() {
		return fobPrice;
	}

	public String getDeliveryStartDate() {
		return deliveryStartDate;
	}

	public String getDeliveryEndDate() {
		return deliveryEndDate;
	}
}
