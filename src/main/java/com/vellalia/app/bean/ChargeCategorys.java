/*
 * Entity subclass holding a list of ChargeCategory items, which stays null until it is set.
 */
package com.vellalia.app.bean;

import java.util.List;

public class ChargeCategorys extends Entity {
	private List<ChargeCategory> categorys;

	public List<ChargeCategory> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<ChargeCategory> categorys) {
		this.categorys = categorys;
	}

	


}
