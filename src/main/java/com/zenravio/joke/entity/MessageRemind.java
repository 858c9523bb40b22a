/*
 * Keeps a total message count next to four per-kind counts. Each clear method subtracts that
 * kind's count from allNum and then zeroes it. The setters never touch allNum, so the total
 * matches its parts only if the caller sets it that way.
 */
package com.zenravio.joke.entity;

/**
 * 消息提醒
 * 
 */
public class MessageRemind {

	private int allNum; // 消息总数
	private int noPassNum; // 审核未通过数
	private int publishedNum; // 已发表数
	private int commReplyNum; // 评论回复数
	private int contReplyNum; // 内容回复数

	public void clearCommentNum() {
		// Example: allNum 10, contReplyNum 3 and commReplyNum 2 leave allNum at 5 and both reply
		// counts at 0.
		allNum -= contReplyNum;
		allNum -= commReplyNum;
		commReplyNum = 0;
		contReplyNum = 0;
	}

	public void clearNoPublishedNum() {
		// The subtraction must come before the count is zeroed, or allNum would keep the old
		// count. This method clears noPassNum, not publishedNum.
		allNum -= noPassNum;
		noPassNum = 0;
	}

	public void clearPublishedNum() {
		allNum -= publishedNum;
		publishedNum = 0;
	}

	public int getAllNum() {
		return allNum;
	}

	public int getCommReplyNum() {
		return commReplyNum;
	}

	public int getContReplyNum() {
		return contReplyNum;
	}

	public int getNoPassNum() {
		return noPassNum;
	}

	public int getPublishedNum() {
		return publishedNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public void setCommReplyNum(int commReplyNum) {
		this.commReplyNum = commReplyNum;
	}

	public void setContReplyNum(int contReplyNum) {
		this.contReplyNum = contReplyNum;
	}

	public void setNoPassNum(int noPassNum) {
		this.noPassNum = noPassNum;
	}

	public void setPublishedNum(int publishedNum) {
		this.publishedNum = publishedNum;
	}

}
