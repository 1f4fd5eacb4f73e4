package com.dalrevex.hardware.bean;

/**
 * A comment on a news item; createTime is milliseconds as text.
 */
public class HappingReplayBean {

	private String appUserName, content, createTime;
	private UserBean author;

	public String getAppUserName() {
		return appUserName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public UserBean getAuthor() {
		return author;
	}
}
