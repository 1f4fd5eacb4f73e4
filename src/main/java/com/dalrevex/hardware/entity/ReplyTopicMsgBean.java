/*
 * Holds one reply: its id, user name, text, time, author and image list, read through getters.
 * Text, time, user name and author can also be set, so a reply can be built on the device as well
 * as read.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A reply to a topic.
 */
public class ReplyTopicMsgBean extends BaseBean {

	private String id, appUserName, content, handleTime;
	private Author author;
	/**
	 * id and imgs have no setter here, so on a reply built only through the setters getId and
	 * getImgs return null.
	 */
	private List<String> imgs;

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

	public Author getAuthor() {
		return author;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Inner, not static: a reply written on the device gets its author as msgBean.new Author().
	 */
	public class Author extends BaseBean {
		private String img;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
