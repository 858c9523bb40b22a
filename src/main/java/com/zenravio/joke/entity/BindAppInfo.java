package com.zenravio.joke.entity;

/** A recommended app bound to this one: its apk, package and picture. */
public class BindAppInfo {
	/**
	 * Gson fills these by field name; only downloadUrl can be changed after parsing.
	 */
	private String id;
	private String pkg;
	private String downloadUrl;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public String getPkg() {
		return pkg;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
