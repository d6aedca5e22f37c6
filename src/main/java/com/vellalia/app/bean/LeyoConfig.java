/*
 * Serializable configuration holding one miclink flag, false unless set.
 */
package com.vellalia.app.bean;

public class LeyoConfig extends Base {
	private boolean miclink = false;

	public boolean isMiclink() {
		return miclink;
	}

	public void setMiclink(boolean miclink) {
		this.miclink = miclink;
	}

	

}
