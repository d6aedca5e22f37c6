/*
 * Serializable set of three integer statistics: live time, follower count and reward count.
 */
package com.vellalia.app.bean;

public class LiveAnalyse extends Base {
	/**
	 * Each statistic starts at zero. LiveAnalyses holds one instance for today and one overall.
	 */
	private int live_time = 0;
	private int follower_count = 0;
	private int reward_count = 0;

	public int getLive_time() {
		return live_time;
	}

	public void setLive_time(int live_time) {
		this.live_time = live_time;
	}

	public int getFollower_count() {
		return follower_count;
	}

	public void setFollower_count(int follower_count) {
		this.follower_count = follower_count;
	}

	public int getReward_count() {
		return reward_count;
	}

	public void setReward_count(int reward_count) {
		this.reward_count = reward_count;
	}

	
}
