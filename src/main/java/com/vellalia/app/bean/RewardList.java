/*
 * Serializable pair of User lists, one held under reward_7days_top_users and one under
 * reward_all_top_users.
 */
package com.vellalia.app.bean;

import java.util.List;

public class RewardList extends Base {
	/**
	 * Neither list has an initializer, so both getters return null until the matching setter runs.
	 */
	private List<User> reward_7days_top_users;
	private List<User> reward_all_top_users;

	public List<User> getReward_7days_top_users() {
		return reward_7days_top_users;
	}

	public void setReward_7days_top_users(List<User> reward_7days_top_users) {
		this.reward_7days_top_users = reward_7days_top_users;
	}

	public List<User> getReward_all_top_users() {
		return reward_all_top_users;
	}

	public void setReward_all_top_users(List<User> reward_all_top_users) {
		this.reward_all_top_users = reward_all_top_users;
	}

	

}
