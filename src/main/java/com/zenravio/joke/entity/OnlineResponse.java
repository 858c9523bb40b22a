/*
 * Generic reply that adds a public item list and an int count to the fields of Response.
 */
package com.zenravio.joke.entity;

import java.util.List;

/**
 * 线上服务的通用回复
 * 
 */
public class OnlineResponse<T> extends Response {
	public List<T> items;
	public int count;

	public OnlineResponse() {
		super();
	}

	public OnlineResponse(String ret, String msg) {
		super(ret, msg);
	}
}
