package com.dalrevex.hardware.entity;

/**
 * A forum of the hardware circle: its id is the forumId of MajorGroupActivity.
 */
public class ForumMsgBean {

	private String id, name, content;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
