/*
 * A serializable response bean that carries a status message, a list of RTOGenderBean entries, a
 * currency unit and a conversion value. All four are plain fields with getters and setters, and
 * toString shows them all.
 */
package com.teldavia.bpsmobile.beans.response;

import com.teldavia.bpsmobile.beans.RTOGenderBean;

import java.io.Serializable;
import java.util.List;

public class GetRTOResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String statusMessage;
	private List<RTOGenderBean> genderList;
	private String currencyUnit;
	/**
	 * This is stored and returned as text, and nothing in this class parses or checks it as a
	 * number.
	 */
	private String conversionValue;

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public List<RTOGenderBean> getGenderList() {
		return genderList;
	}

	public void setGenderList(List<RTOGenderBean> genderList)

	{
		this.genderList = genderList;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
	}

	public String getConversionValue() {
		return conversionValue;
	}

	public void setConversionValue(String conversionValue) {
		this.conversionValue = conversionValue;
	}

	@Override
	public String toString() {
		// This prints conversionValue and currencyUnit before genderList, which is not the order
		// the fields are declared in, and null fields print as null.
		return "GetRTOResponse [statusMessage=" + statusMessage
				+ ", conversionValue=" + conversionValue + ", currencyUnit="
				+ currencyUnit + ", genderList=" + genderList + "]";
	}

}
