package com.dalrevex.hardware.bean;

/**
 * An activity page of the promotions screen; the times are milliseconds as text.
 */
public class Activitys {

	private String title, imgUrl, pageUrl, createTime, endTime;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
