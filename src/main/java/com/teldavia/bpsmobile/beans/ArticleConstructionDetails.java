/*
 * Holds seven text attributes describing how an article is built, one per sole, upper, lining or
 * last part. Every setter stores its argument as given and every getter returns it, with no
 * parsing or checks, and null is accepted. ItemDetails carries one instance of this class.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class ArticleConstructionDetails implements Serializable {
	/**
	 * Explicit version id that Java serialization compares against a stored stream to decide
	 * whether it matches this class layout.
	 */
	private static final long serialVersionUID = 1L;
	private String insole;
	private String outsole;
	private String midsole;
	private String upper;
	private String secondUpper;
	private String linning;
	private String last;

	public String getInsole() {
		return insole;
	}

	public void setInsole(String insole) {
		this.insole = insole;
	}

	public String getOutsole() {
		return outsole;
	}

	public void setOutsole(String outsole) {
		this.outsole = outsole;
	}

	public String getMidsole() {
		return midsole;
	}

	public void setMidsole(String midsole) {
		this.midsole = midsole;
	}

	public String getUpper() {
		return upper;
	}

	public void setUpper(String upper) {
		this.upper = upper;
	}

	public String getSecondUpper() {
		return secondUpper;
	}

	public void setSecondUpper(String secondUpper) {
		this.secondUpper = secondUpper;
	}

	public String getLinning() {
		return linning;
	}

	public void setLinning(String linning) {
		this.linning = linning;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	@Override
	public String toString() {
		// Builds a debug string with all seven fields in declaration order; a null field prints as
		// "null".
		return "ArticleConstructionDetails [insole=" + insole + ", outsole="
				+ outsole + ", midsole=" + midsole + ", upper=" + upper
				+ ", secondUpper=" + secondUpper + ", linning=" + linning
				+ ", last=" + last + "]";
	}
}
