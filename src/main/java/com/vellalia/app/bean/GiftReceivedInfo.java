/*
 * Serializable record of a date string and a gift count.
 */
package com.vellalia.app.bean;

public class GiftReceivedInfo extends Base {
	private String date;
	private int gift_count;
	
	/**
	 * Accessor names differ from field names: getDay and setDay use date, while getCount and
	 * setCount use gift_count.
	 */
	public String getDay() {
		return date;
	}
	public void setDay(String date) {
		this.date = date;
	}
	public int getCount() {
		return gift_count;
	}
	public void setCount(int gift_count) {
		this.gift_count = gift_count;
	}
}
