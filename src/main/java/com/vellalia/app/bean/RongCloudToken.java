/*
 * Serializable holder of one token string, read and written through getToken and setToken.
 */
package com.vellalia.app.bean;

public class RongCloudToken extends Base {
	private String rong_token;
	

	public String getToken() {
		return rong_token;
	}

	public void setToken(String token) {
		this.rong_token = token;
	}
}
