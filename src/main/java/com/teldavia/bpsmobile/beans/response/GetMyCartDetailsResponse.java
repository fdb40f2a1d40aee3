/*
 * A serializable response bean that holds a status message and a list of GenderBean entries, with
 * a toString that shows both.
 */
package com.teldavia.bpsmobile.beans.response;

import com.teldavia.bpsmobile.beans.GenderBean;

import java.io.Serializable;
import java.util.List;

public class GetMyCartDetailsResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String statusMessage;
	private List<GenderBean> genderList;

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public List<GenderBean> getGenderList() {
		return genderList;
	}

	public void setGenderList(List<GenderBean> genderList) {
		this.genderList = genderList;
	}

	@Override
	public String toString() {
		// The list prints through its own toString, so each GenderBean appears as its toString
		// output, and a null field prints as null.
		return "GetMyCartDetailsResponse [statusMessage=" + statusMessage
				+ ", genderList=" + genderList + "]";
	}

}
