package com.teldavia.bpsmobile.beans.request;

/**
 * Login body: the login name and the password already encrypted with the user's salt.
 */
public class AuthenticationByLoginRequest {

	private String loginName;
	private String password;

	public AuthenticationByLoginRequest(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
	}
}
