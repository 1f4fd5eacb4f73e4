package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A slide: type "rollImgUrl" is a picture (linkUrl: the id of the news it opens), any other
 * type a video (url: its cover). Also the picture/video item of the product and brand beans.
 */
public class IndexBean extends BaseBean {

	private String type, url, videoUrl, linkUrl;

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
