/*
 * Serializable holder of two integers, a balance and a redenvelop value, with plain getters and
 * setters.
 */
package com.vellalia.app.bean;

public class GrabRedenvelopRep extends Base {
	private int balance;
	private int redenvelop;
	
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getRedenvelop() {
		return redenvelop;
	}
	public void setRedenvelop(int redenvelop) {
		this.redenvelop = redenvelop;
	}
	

}
