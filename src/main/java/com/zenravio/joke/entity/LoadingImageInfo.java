package com.zenravio.joke.entity;

/**
 * @Description: 开机页广告信息类
 *
 */
public class LoadingImageInfo {
	/**
	 * The start and end times are stored as given; nothing here checks their order or range.
	 */
	private String imgUrl;
	private int startTime;
	private int endTime;

	public int getEndTime() {
		return endTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

}
