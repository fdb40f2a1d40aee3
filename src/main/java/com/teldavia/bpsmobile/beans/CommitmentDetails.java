/*
 * Holds commitment figures for an item (conversion value, overhead, customer and retail price,
 * gross margin and a currency unit), all as text. Setters store and getters return the strings
 * unchanged, so any number formatting or parsing is left to callers. ItemDetails holds one
 * instance.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class CommitmentDetails implements Serializable {
	/**
	 * Explicit version id checked by Java serialization when a stored stream is read back.
	 */
	private static final long serialVersionUID = 1L;
	private String conversionValue;
	private String overhead;
	private String custPrice;
	private String retailPrice;
	private String grossMargin;
	private String currencyUnit;

	public String getConversionValue() {
		return conversionValue;
	}

	public void setConversionValue(String conversionValue) {
		this.conversionValue = conversionValue;
	}

	public String getOverhead() {
		return overhead;
	}

	public void setOverhead(String overhead) {
		this.overhead = overhead;
	}

	public String getCustPrice() {
		return custPrice;
	}

	public void setCustPrice(String custPrice) {
		this.custPrice = custPrice;
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getGrossMargin() {
		return grossMargin;
	}

	public void setGrossMargin(String grossMargin) {
		this.grossMargin = grossMargin;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
	}

	@Override
	public String toString() {
		// Lists five fields in declaration order; currencyUnit is not part of the string.
		return "CommitmentDetails [conversionValue=" + conversionValue
				+ ", overhead=" + overhead + ", custPrice=" + custPrice
				+ ", retailPrice=" + retailPrice + ", grossMargin="
				+ grossMargin + "]";
	}

}
