package com.dalrevex.hardware.bean;

/**
 * A message left on a purchase request, with its author.
 */
public class LeaveMsgBean {

	private String content, handleTime;
	private UserBean author;

	public String getContent() {
		return content;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public UserBean getAuthor() {
		return author;
	}
}
