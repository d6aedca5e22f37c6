/*
 * Anchor is a User extended with a leaderboard entry: a display string for its rank and an integer
 * rank value.
 */
package com.vellalia.app.bean;

public class Anchor  extends User{
	
	private String rank_desc;//显示方式 String
	private int rank_value; //排行榜值 int
	public String getRank_desc() {
		return rank_desc;
	}
	public void setRank_desc(String rank_desc) {
		this.rank_desc = rank_desc;
	}
	public int getRank_value() {
		return rank_value;
	}
	public void setRank_value(int rank_value) {
		this.rank_value = rank_value;
	}
	
	

}
