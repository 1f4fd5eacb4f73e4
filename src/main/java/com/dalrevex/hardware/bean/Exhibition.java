/*
 * Read-only exhibition record with two image strings, image and minImage, plus title and address.
 * The two times stay text and must be parsed before use as milliseconds.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * An exhibition; beginTime and endTime are milliseconds as text.
 */
public class Exhibition extends BaseBean {

	private String id, title, address, image, minImage, beginTime, endTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getImage() {
		return image;
	}

	public String getMinImage() {
		return minImage;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
