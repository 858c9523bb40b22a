/*
 * A serializable reply to a comment on a detail page: id, text and the replier's nickname.
 */
package com.zenravio.joke.entity;

import java.io.Serializable;

/**
 * 详情页评论的回复
 */
public class DetailCommentResponse implements Serializable {
	private String id;
	private String content;
	private String nickname;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}
}
