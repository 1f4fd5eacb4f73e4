/*
 * Read-only holder for one market: contact text, a logo, a picture, and a video with its cover
 * picture. All are strings with getters and no setters.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A hardware market (city) with its logo, pictures and video.
 */
public class CIFCBean extends BaseBean {

	private String id, name, address, tell, logoImgUrl, content, imgUrl, videoImgUrl, videoUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTell() {
		return tell;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
