/*
 * Extends Response with a single public link field and nothing else.
 */
package com.zenravio.joke.entity;

public class PublishJokeResponse extends Response {
	public String link; // 发布成功后返回的分享内容的链接

}
