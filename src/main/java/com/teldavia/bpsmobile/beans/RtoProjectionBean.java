/*
 * Holds projected figures for a category: cost value, retail value, gross margin and pair count,
 * each with a budgeted counterpart. All eight are strings that start as empty strings rather than
 * null, so a fresh bean can be printed or displayed without null checks. No comparison of actual
 * against budgeted values is made here.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class RtoProjectionBean implements Serializable {
	/**
	 * Explicit version id checked by Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String costValue = "";
	private String budgetedCostValue = "";
	private String retailValue = "";
	private String budgetedRetailValue = "";
	private String grossMargin = "";
	private String budgetedGrossMargin = "";
	/**
	 * pairs and budgetedPairs are text like the rest, so callers must parse them before summing or
	 * comparing.
	 */
	private String pairs = "";
	private String budgetedPairs = "";

	public String getPairs() {
		return pairs;
	}

	/**
	 * Stores the argument as it is; passing null replaces the empty default, and the getter then
	 * returns null.
	 */
	public void setPairs(String pairs) {
		this.pairs = pairs;
	}

	public String getBudgetedPairs() {
		return budgetedPairs;
	}

	public void setBudgetedPairs(String budgetedPairs) {
		this.budgetedPairs = budgetedPairs;
	}

	public String getCostValue() {
		return costValue;
	}

	/**
	 * Same pattern as every setter here: nothing is trimmed, parsed or validated, and null is
	 * accepted.
	 */
	public void setCostValue(String costValue) {
		this.costValue = costValue;
	}

	public String getBudgetedCostValue() {
		return budgetedCostValue;
	}

	public void setBudgetedCostValue(String budgetedCostValue) {
		this.budgetedCostValue = budgetedCostValue;
	}

	public String getRetailValue() {
		return retailValue;
	}

	public void setRetailValue(String retailValue) {
		this.retailValue = retailValue;
	}

	public String getBudgetedRetailValue() {
		return budgetedRetailValue;
	}

	public void setBudgetedRetailValue(String budgetedRetailValue) {
		this.budgetedRetailValue = budgetedRetailValue;
	}

	public String getGrossMargin() {
		return grossMargin;
	}

	public void setGrossMargin(String grossMargin) {
		this.grossMargin = grossMargin;
	}

	public String getBudgetedGrossMargin() {
		return budgetedGrossMargin;
	}

	public void setBudgetedGrossMargin(String budgetedGrossMargin) {
		this.budgetedGrossMargin = budgetedGrossMargin;
	}

	@Override
	public String toString() {
		// Prints the six value and margin fields; pairs and budgetedPairs are not included.
		return "RtoProjectionBean [costValue=" + costValue
				+ ", budgetedCostValue=" + budgetedCostValue + ", retailValue="
				+ retailValue + ", budgetedRetailValue=" + budgetedRetailValue
				+ ", grossMargin=" + grossMargin + ", budgetedGrossMargin="
				+ budgetedGrossMargin + "]";
	}

}
