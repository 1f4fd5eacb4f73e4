/*
 * Read-only association record of five strings: id, name, text, a logo URL and a separate picture
 * URL.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A trade association.
 */
public class AssociationBean extends BaseBean {

	private String id, name, content, logoImgUrl, imgUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
