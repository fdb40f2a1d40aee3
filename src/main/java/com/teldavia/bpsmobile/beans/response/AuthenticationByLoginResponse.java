/*
 * Read-only holder of a login answer, with getters only. Every field is a plain string, including
 * the dates, the commitment value and the lock flag. Any parsing, date handling or comparison of
 * these values is left to the code that reads the answer, and none of it happens here.
 */
package com.teldavia.bpsmobile.beans.response;

/**
 * Answer to a login: a status and, on success, the user's ids, dates and cart state.
 */
public class AuthenticationByLoginResponse {

	private String statusMessage;
	private String customerId;
	private String seasonId;
	private String userId;
	private String srmStartDate;
	private String srmEndDate;
	private String commitment;
	private String lockflag;
	private String commitmentStartTime;
	private String commitmentEndTime;

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public String getUserId() {
		return userId;
	}

	public String getSrmStartDate() {
		return srmStartDate;
	}

	public String getSrmEndDate() {
		return srmEndDate;
	}

	public String getCommitment() {
		return commitment;
	}

	public String getLockflag() {
		return lockflag;
	}

	public String getCommitmentStartTime() {
		return commitmentStartTime;
	}

	public String getCommitmentEndTime() {
		return commitmentEndTime;
	}
}
