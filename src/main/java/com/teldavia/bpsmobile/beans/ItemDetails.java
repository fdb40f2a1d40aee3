/*
 * Aggregates everything known about one item: a list of size entries, a size scale, the
 * construction, article, item and commitment detail objects, picture strings, a numeric gross
 * margin and a delete flag. Setters keep the given references and getters hand them back, so lists
 * and nested objects are shared with whoever passed them in, and a change made through either side
 * shows in both. Object fields start as null until set, and deleteState starts as false.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;
import java.util.List;

public class ItemDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each entry pairs a size with its ratio; the order is whatever the caller supplied.
	 */
	private List<ItemSizeInfo> sizeList;
	private ItemSizeScale sizeScale;
	private ArticleConstructionDetails articleConstructionDetails;
	private ArticleDetailInformation articleDetailInformation;
	private ItemDetailInformation itemDetailInformation;
	private CommitmentDetails commitmentDetails;
	/**
	 * Holds plain strings; nothing here checks or interprets what they contain.
	 */
	private List<String> picture;
	/**
	 * A double, unlike the String grossMargin in CommitmentDetails; this class does not link or
	 * convert between the two.
	 */
	private double grossMargin;
	/**
	 * The explicit false matches the Java default, and the flag stays false until
	 * setDeleteState(true) is called.
	 */
	private boolean deleteState=false;
	
	
	public List<ItemSizeInfo> getSizeList() {
		return sizeList;
	}

	public void setSizeList(List<ItemSizeInfo> sizeList) {
		this.sizeList = sizeList;
	}

	public ArticleConstructionDetails getArticleConstructionDetails() {
		return articleConstructionDetails;
	}

	public void setArticleConstructionDetails(
			ArticleConstructionDetails articleConstructionDetails) {
		this.articleConstructionDetails = articleConstructionDetails;
	}

	public ArticleDetailInformation getArticleDetailInformation() {
		return articleDetailInformation;
	}

	public void setArticleDetailInformation(
			ArticleDetailInformation articleDetailInformation) {
		this.articleDetailInformation = articleDetailInformation;
	}

	public ItemDetailInformation getItemDetailInformation() {
		return itemDetailInformation;
	}

	public void setItemDetailInformation(
			ItemDetailInformation itemDetailInformation) {
		this.itemDetailInformation = itemDetailInformation;
	}

	public CommitmentDetails getCommitmentDetails() {
		return commitmentDetails;
	}

	public void setCommitmentDetails(CommitmentDetails commitmentDetails) {
		this.commitmentDetails = commitmentDetails;
	}

	public List<String> getPicture() {
		return picture;
	}

	public void setPicture(List<String> picture) {
		this.picture = picture;
	}

	public double getGrossMargin() {
		return grossMargin;
	}

	public void setGrossMargin(double grossMargin) {
		this.grossMargin = grossMargin;
	}

	public boolean isDeleteState() {
		return deleteState;
	}

	public void setDeleteState(boolean deleteState) {
		this.deleteState = deleteState;
	}

	@Override
	public String toString() {
		// Leaves out sizeScale, grossMargin and deleteState; nested objects print through their
		// own toString methods, and sizeList prints through the list's toString, which calls
		// ItemSizeInfo.toString for each entry.
		return "ItemDetails [sizeList=" + sizeList
				+ ", articleConstructionDetails=" + articleConstructionDetails
				+ ", articleDetailInformation=" + articleDetailInformation
				+ ", itemDetailInformation=" + itemDetailInformation
				+ ", commitmentDetails=" + commitmentDetails + ", picture="
				+ picture + "]";
	}

	public ItemSizeScale getSizeScale() {
		return sizeScale;
	}

	public void setSizeScale(ItemSizeScale sizeScale) {
		this.sizeScale = sizeScale;
	}
}
