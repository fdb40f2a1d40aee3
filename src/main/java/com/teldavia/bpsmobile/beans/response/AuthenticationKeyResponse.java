/*
 * A plain mutable bean that carries a salt string and a status message; each getter returns
 * whatever its setter last stored.
 */
package com.teldavia.bpsmobile.beans.response;

public class AuthenticationKeyResponse {
	private String salt;
	private String statusMessage;

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

}
