/*
 * Serializable balance record pairing a user with two lists of exchange options, one of
 * WsbExchangeInfo entries and one of CashExchangeInfo entries.
 */
package com.vellalia.app.bean;

import java.util.List;

public class BalanceGift extends Base {
	private User user;
	private List<WsbExchangeInfo> gift_to_wsb;
	/**
	 * Cash options, where each entry gives an id, a gift count and a cny count.
	 */
	private List<CashExchangeInfo> gift_to_cny;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<WsbExchangeInfo> getGift_to_wsb() {
		return gift_to_wsb;
	}

	public void setGift_to_wsb(List<WsbExchangeInfo> gift_to_wsb) {
		this.gift_to_wsb = gift_to_wsb;
	}

	public List<CashExchangeInfo> getGift_to_cny() {
		return gift_to_cny;
	}

	public void setGift_to_cny(List<CashExchangeInfo> gift_to_cny) {
		this.gift_to_cny = gift_to_cny;
	}


}
