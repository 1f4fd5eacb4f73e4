/*
 * Read-only merchant record of strings (flagship product, picture, text, address, phone and
 * location) plus the user who runs it, as a UserBean in client. location is kept as text and is
 * not parsed.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A merchant and the user who runs it.
 */
public class ZhaoShangBean extends BaseBean {

	private String id, name, flagshipProduct, imgUrl, content, address, tell, location;
	private UserBean client;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFlagshipProduct() {
		return flagshipProduct;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public String getTell() {
		return tell;
	}

	public String getLocation() {
		return location;
	}

	public UserBean getClient() {
		return client;
	}
}
