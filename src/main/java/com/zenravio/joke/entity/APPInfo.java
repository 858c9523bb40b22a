/*
 * Holds six string values for one app entry: an image URL, feedback, board and reply ids, and
 * start_tiem and end_time values. Each is a public field with a matching getter and setter.
 * Nothing checks or converts the values, so any field left unset stays null.
 */
package com.zenravio.joke.entity;

public class APPInfo {
	public String img_url;
	public String feedback_id;
	public String board_id;
	public String start_tiem;
	public String end_time;
	public String reply_id;
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getFeedback_id() {
		return feedback_id;
	}
	public void setFeedback_id(String feedback_id) {
		this.feedback_id = feedback_id;
	}
	public String getBoard_id() {
		return board_id;
	}
	public void setBoard_id(String board_id) {
		this.board_id = board_id;
	}
	public String getStart_tiem() {
		return start_tiem;
	}
	public void setStart_tiem(String start_tiem) {
		this.start_tiem = start_tiem;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	
	
	
}
