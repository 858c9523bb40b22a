/*
 * Serializable holder for one comment-list entry. It keeps string fields for the text, author,
 * ids, time and content text, a list of RespondCommentInfo replies, a click count and a read flag.
 * Fields start null, except click_count at 0 and isRead at 1, until the setters fill them.
 */
package com.zenravio.joke.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentListInfo implements Serializable {

	private String Content;
	private String Icon;
	private String Tid;
	private String Nickname;
	private String Uid;
	private String is_marrow;
	private String Count;
	private String Id;
	private String content_id;
	private String Time;
	/**
	 * The getter and setter pass the list reference straight through, so changes made by a caller
	 * show up in this object.
	 */
	private ArrayList<RespondCommentInfo> Respond;
	private String content_content;
	private int click_count;
	/**
	 * Starts at 1, so an entry counts as read until setIsRead changes it.
	 */
	private int isRead = 1;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getTid() {
		return Tid;
	}

	public void setTid(String tid) {
		Tid = tid;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getIs_marrow() {
		return is_marrow;
	}

	public void setIs_marrow(String is_marrow) {
		this.is_marrow = is_marrow;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getContent_content() {
		return content_content;
	}

	public void setContent_content(String content_content) {
		this.content_content = content_content;
	}

	public ArrayList<RespondCommentInfo> getRespond() {
		return Respond;
	}

	public void setRespond(ArrayList<RespondCommentInfo> respond) {
		Respond = respond;
	}

	public int getClick_count() {
		return click_count;
	}

	public void setClick_count(int click_count) {
		this.click_count = click_count;
	}

	/**
	 * True only for the exact string "1"; null, "0" or " 1" all give false.
	 */
	public boolean isMarrow() {
		return "1".equals(is_marrow);
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

}
