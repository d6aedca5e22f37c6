/*
 * Serializable message pairing a MicLink object with an action string, both null until set.
 */
package com.vellalia.app.bean;

public class MicLinkMsg extends Base {
	private MicLink micLink;
	private String action;

	public MicLink getMicLink() {
		return micLink;
	}

	public void setMicLink(MicLink micLink) {
		this.micLink = micLink;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
