/*
 * Serializable holder for a single captcha URL string, with a getter and a setter.
 */
package com.vellalia.app.bean;

public class CaptchaUrlRep extends Base {
	private String captcha_url;

	public String getCaptcha_url() {
		return captcha_url;
	}

	public void setCaptcha_url(String captcha_url) {
		this.captcha_url = captcha_url;
	}

	

}
