/*
 * Entity subclass wrapping a danmus list of strings that starts as an empty ArrayList rather than
 * null.
 */
package com.vellalia.app.bean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Danmus extends Entity {
	private List<String> danmus = new ArrayList<String>();

	public List<String> getDanmus() {
		return danmus;
	}

	public void setDanmus(List<String> danmus) {
		this.danmus = danmus;
	}
	
}
