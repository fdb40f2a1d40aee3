/*
 * Carries one size label with a long value and an int percent. The fields are public as well as
 * exposed through accessors, so callers can write them directly and bypass the setters.
 */
package com.teldavia.bpsmobile.beans;

public class SeekbarListBean {
	public String size;
	public long value;
	public int percent;

	public SeekbarListBean() {
		super();
	}

	/**
	 * The percent is stored as given; it is not computed from the value.
	 */
	public SeekbarListBean(String size, long value, int percent) {
		super();

		this.size = size;
		this.value = value;
		this.percent = percent;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getValue() {
		return value;
	}

	/**
	 * Takes an int, which Java widens to long, so values beyond the int range need the constructor
	 * or a direct write to the public field.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

}
