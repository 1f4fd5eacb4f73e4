/*
 * Comment record: id, the poster's name text, content, time and a picture list, plus the author as
 * a UserBean. appUserName is a separate string from the author object.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.bean.UserBean;
import java.util.List;

/**
 * A comment on a hardware circle post.
 */
public class HardWareDetailsBean {

	private String id, appUserName, content, handleTime;
	private UserBean author;
	private List<String> appImgs;

	public String getId() {
		return id;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public String getContent() {
		return content;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public UserBean getAuthor() {
		return author;
	}

	public List<String> getAppImgs() {
		return appImgs;
	}
}
