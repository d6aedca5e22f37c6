package com.vellalia.app.bean;

/**
 * Plain holder of five integer counters: replies, followed users, liked videos, replies to replies
 * and video replies. It does not extend Base, so unlike the other beans it is not Serializable.
 */
public class Counts{

	private int reply;		

	private int follow_user;

	private int like_video;

	private int reply_reply;

	public void setReply(int reply){
		this.reply = reply;
	}
	public int getReply(){
		return this.reply;
	}
	public void setFollow_user(int follow_user){
		this.follow_user = follow_user;
	}
	public int getFollow_user(){
		return this.follow_user;
	}
	public void setLike_video(int like_video){
		this.like_video = like_video;
	}
	public int getLike_video(){
		return this.like_video;
	}
	public void setReply_reply(int reply_reply){
		this.reply_reply = reply_reply;
	}
	public int getReply_reply(){
		return this.reply_reply;
	}

	/**
	 * Declared apart from the other counters but handled the same way, and included in toString.
	 */
	private int reply_video;
	public void setReply_video(int reply_video) {
		this.reply_video = reply_video;
	}
	public int getReply_video() {
		return reply_video;
	}

	@Override
	public String toString() {
		// Fields are listed in a different order than they are declared, with reply last.
		return "Counts{" +
				"follow_user=" + follow_user +
				", like_video=" + like_video +
				", reply_reply=" + reply_reply +
				", reply_video=" + reply_video +
				", reply=" + reply +
				'}';
	}
}
