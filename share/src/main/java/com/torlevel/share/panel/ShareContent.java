package com.torlevel.share.panel;

/**
 * What is shared: the text, a title, an optional picture file and the chosen platform (a SharePlatform value).
 */
public class ShareContent {
	private String content;
	private String title;
	private String picPath;
	private int platform;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}
}
