/*
 * Read-only group topic: strings for id, title, content, time and replyCount, the author as a
 * UserBean, and a list of picture URLs. replyCount stays text, so it must be parsed before
 * arithmetic.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import com.dalrevex.hardware.bean.UserBean;
import java.util.List;

/**
 * A topic of a group with its pictures.
 */
public class MajorGroupBean extends BaseBean {

	private String id, title, content, handleTime, replyCount;
	private UserBean author;
	private List<String> appImgUrl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public UserBean getAuthor() {
		return author;
	}

	public List<String> getAppImgUrl() {
		return appImgUrl;
	}
}
