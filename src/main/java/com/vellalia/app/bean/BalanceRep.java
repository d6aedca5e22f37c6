package com.vellalia.app.bean;

/**
 * Serializable holder of two integer counts, a balance and a reward count, read and written
 * through plain getters and setters.
 */
public class BalanceRep extends Base {
	private int balance;
	private int reward_count;
	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getReward_count() {
		return reward_count;
	}

	public void setReward_count(int reward_count) {
		this.reward_count = reward_count;
	}

}
