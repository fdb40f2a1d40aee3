/*
 * Holds the item-level record: identifiers, company and supplier names, colour, price and cost
 * components, quantity, delivery dates, shipping port and a remark. Every field is a String,
 * including prices, quantity and dates, so no arithmetic, parsing or validation happens here and
 * any format passes through unchanged. Each getter returns exactly what its setter last stored, or
 * null if it was never set. ItemDetails holds one instance alongside the construction and
 * commitment details.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class ItemDetailInformation implements Serializable {
	/**
	 * Explicit version id checked by Java serialization against any stored stream of this class.
	 */
	private static final long serialVersionUID = 1L;
	private String facPrice;
	/**
	 * Shares its name with CommitmentDetails.custPrice, but the two are separate fields and
	 * nothing here keeps them in step.
	 */
	private String custPrice;
	private String itemId;
	private String companyName;
	private String colorDescription;
	/**
	 * labourCost, overhead and profit are stored separately; no total or price is derived from
	 * them in this class.
	 */
	private String labourCost;
	/**
	 * Independent of the overhead field in CommitmentDetails; setting one does not change the
	 * other.
	 */
	private String overhead;
	private String profit;
	private String upperPrice;
	private String retailPrice;
	private String supplierId;
	private String supplierName;
	private String supplierDesc;
	/**
	 * Held as text, so callers must parse it before any arithmetic; a non-numeric value is not
	 * rejected here.
	 */
	private String quantity;
	/**
	 * Dates are free text with no format enforced; comparing two of them as strings orders them
	 * correctly only if callers use a sortable form such as year-month-day.
	 */
	private String deliveryDate;
	private String deliveryExFactoryDate;
	private String remark;

	/**
	 * Handled like every other field and printed last by toString.
	 */
	private String shippingPortName;
	
	public String getFacPrice() {
		return facPrice;
	}

	public void setFacPrice(String facPrice) {
		this.facPrice = facPrice;
	}

	public String getCustPrice() {
		return custPrice;
	}

	public void setCustPrice(String custPrice) {
		this.custPrice = custPrice;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getColorDescription() {
		return colorDescription;
	}

	public void setColorDescription(String colorDescription) {
		this.colorDescription = colorDescription;
	}

	public String getLabourCost() {
		return labourCost;
	}

	public void setLabourCost(String labourCost) {
		this.labourCost = labourCost;
	}

	public String getOverhead() {
		return overhead;
	}

	public void setOverhead(String overhead) {
		this.overhead = overhead;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getUpperPrice() {
		return upperPrice;
	}

	public void setUpperPrice(String upperPrice) {
		this.upperPrice = upperPrice;
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierDesc() {
		return supplierDesc;
	}

	public void setSupplierDesc(String supplierDesc) {
		this.supplierDesc = supplierDesc;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryExFactoryDate() {
		return deliveryExFactoryDate;
	}

	public void setDeliveryExFactoryDate(String deliveryExFactoryDate) {
		this.deliveryExFactoryDate = deliveryExFactoryDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShippingPortName() {
		return shippingPortName;
	}

	public void setShippingPortName(String shippingPortName) {
		this.shippingPortName = shippingPortName;
	}

	@Override
	public String toString() {
		// Prints all eighteen fields in declaration order, with null fields shown as "null".
		return "ItemDetailInformation [facPrice=" + facPrice + ", custPrice="
				+ custPrice + ", itemId=" + itemId + ", companyName="
				+ companyName + ", colorDescription=" + colorDescription
				+ ", labourCost=" + labourCost + ", overhead=" + overhead
				+ ", profit=" + profit + ", upperPrice=" + upperPrice
				+ ", retailPrice=" + retailPrice + ", supplierId=" + supplierId
				+ ", supplierName=" + supplierName + ", supplierDesc="
				+ supplierDesc + ", quantity=" + quantity + ", deliveryDate="
				+ deliveryDate + ", deliveryExFactoryDate="
				+ deliveryExFactoryDate + ", remark=" + remark
				+ ", shippingPortName=" + shippingPortName + "]";
	}

}
