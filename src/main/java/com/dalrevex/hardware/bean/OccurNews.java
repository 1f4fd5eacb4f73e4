/*
 * News item holding text fields, a picture list and video links; ifRollImg decides which set
 * applies. visitSum stays text. setId is the one setter, so id can be filled on an otherwise empty
 * item.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A news item. ifRollImg "0" means it shows pictures, otherwise a video.
 */
public class OccurNews extends BaseBean {

	private String id, title, titleImgUrl, abstractContent, visitSum, content, createTime, ifRollImg, videoImgUrl, videoUrl;
	private List<String> appImgUrl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public String getAbstractContent() {
		return abstractContent;
	}

	public String getVisitSum() {
		return visitSum;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getIfRollImg() {
		return ifRollImg;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public List<String> getAppImgUrl() {
		return appImgUrl;
	}

	/**
	 * Lets a caller build an item that carries only an id.
	 */
	public void setId(String id) {
		this.id = id;
	}
}
