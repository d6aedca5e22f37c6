/*
 * Entity subclass describing a chat room by its room name, board text, total count and live user
 * count.
 */
package com.vellalia.app.bean;

public class ChatRoomInfo extends Entity {
	/**
	 * The zero and empty-string defaults mean the getters return no null unless a setter is passed
	 * null.
	 */
	private int total_count = 0;
	private int live_user_count = 0;
	private String board = "";
	private String room = "";

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getLive_user_count() {
		return live_user_count;
	}

	public void setLive_user_count(int live_user_count) {
		this.live_user_count = live_user_count;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}
}
