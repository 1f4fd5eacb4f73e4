package com.dalrevex.hardware.bean;

import java.util.List;

/**
 * A news group with its news items; createTime is milliseconds as text.
 */
public class HappingBean {

	private String title, imgUrl, createTime;
	private List<OccurNews> occurList;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<OccurNews> getOccurList() {
		return occurList;
	}
}
