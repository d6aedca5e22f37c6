/*
 * Serializable exchange option pairing an id with a gift count and the matching cny count, as
 * listed in BalanceGift's cash list.
 */
package com.vellalia.app.bean;

public class CashExchangeInfo extends Base {
	private int id;
	private int gift_count;
	private int cny_count;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getGift_count() {
		return gift_count;
	}
	public void setGift_count(int gift_count) {
		this.gift_count = gift_count;
	}
	public int getCny_count() {
		return cny_count;
	}
	public void setCny_count(int cny_count) {
		this.cny_count = cny_count;
	}
	
	

}
