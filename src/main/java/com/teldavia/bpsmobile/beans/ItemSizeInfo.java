/*
 * Pairs one size label with its ratio, both text, set together by the only constructor and
 * changeable afterwards through the setters.
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class ItemSizeInfo implements Serializable {
	/**
	 * Explicit version id for Java serialization checks.
	 */
	private static final long serialVersionUID = 1L;
	private String size; 
	private String sizeRatio;
	
	/**
	 * Neither argument is checked, so either may be null.
	 */
	public ItemSizeInfo(String size, String sizeRatio) {
		this.size=size;
		this.sizeRatio=sizeRatio;
	}
	
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeRatio() {
		return sizeRatio;
	}

	public void setSizeRatio(String sizeRatio) {
		this.sizeRatio = sizeRatio;
	}

	@Override
	public String toString() {
		return "ItemSizeInfo [size=" + size + ", sizeRatio=" + sizeRatio + "]";
	}

}
