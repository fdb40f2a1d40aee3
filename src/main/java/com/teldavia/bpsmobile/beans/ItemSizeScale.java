/*
 * Describes a size scale by scale name, group name and the minimum and maximum accepted sizes, all
 * held as strings. The bounds are only stored: nothing here checks that the minimum does not
 * exceed the maximum, and compared as text "10" would sort before "9".
 */
package com.teldavia.bpsmobile.beans;

import java.io.Serializable;

public class ItemSizeScale implements Serializable {
	/**
	 * Non-default version id; a serialized stream must carry this same value to be read back into
	 * this class.
	 */
	private static final long serialVersionUID = -2470668847308136352L;
	
	private String SizeScaleName;
	private String SizeGroupName;
	private String MinAcceptSize;
	private String MaxAcceptSize;
	
	public String getSizeScaleName() {
		return SizeScaleName;
	}
	public void setSizeScaleName(String sizeScaleName) {
		SizeScaleName = sizeScaleName;
	}
	public String getSizeGroupName() {
		return SizeGroupName;
	}
	public void setSizeGroupName(String sizeGroupName) {
		SizeGroupName = sizeGroupName;
	}
	public String getMinAcceptSize() {
		return MinAcceptSize;
	}
	public void setMinAcceptSize(String minAcceptSize) {
		MinAcceptSize = minAcceptSize;
	}
	public String getMaxAcceptSize() {
		return MaxAcceptSize;
	}
	public void setMaxAcceptSize(String maxAcceptSize) {
		MaxAcceptSize = maxAcceptSize;
	}
	
}
