/*
 * Entity subclass grouping two recommendation lists, one of recommended users and one of
 * recommended live streams.
 */
package com.vellalia.app.bean;

import java.util.List;

public class Explore extends Entity {
	/**
	 * Neither list has an initializer, so both getters return null until the matching setter runs.
	 */
	private List<User> recommend_users;
	private List<LiveStream> recommend_lives;

	public List<User> getRecommend_users() {
		return recommend_users;
	}

	public void setRecommend_users(List<User> recommend_users) {
		this.recommend_users = recommend_users;
	}

	public List<LiveStream> getRecommend_lives() {
		return recommend_lives;
	}

	public void setRecommend_lives(List<LiveStream> recommend_lives) {
		this.recommend_lives = recommend_lives;
	}
	

}
