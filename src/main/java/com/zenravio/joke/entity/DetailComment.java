/*
 * Serializable holder for one comment on a detail page. It keeps the comment text, author icon,
 * nickname and user id, ids, click count, time, a marrow flag string and a list of responses, and
 * each has a plain getter and setter.
 */
package com.zenravio.joke.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页评论列表Entity对象
 */
public class DetailComment implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after the class is recompiled, as long as the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = 2974165149296766980L;
	private String content;
	private String icon;
	private String nickname;
	private String userId;
	private String id;
	private String clickCount;
	private String contentId;
	private String time;
	private String isMarrow;
	private List<DetailCommentResponse> responses;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsMarrow() {
		return isMarrow;
	}

	public void setIsMarrow(String isMarrow) {
		this.isMarrow = isMarrow;
	}

	public List<DetailCommentResponse> getResponses() {
		return responses;
	}

	public void setResponses(List<DetailCommentResponse> responses) {
		this.responses = responses;
	}

	/**
	 * Compares with "1" rather than parsing, so a null flag returns false instead of throwing.
	 */
	public boolean isMarrow() {
		return "1".equals(isMarrow);
	}
}
