/*
 * Read-only product record. appImgList reuses IndexBean, so each entry's type tells a picture from
 * a video as IndexBean describes, and minImgUrl is kept apart from that list. Price is text, not a
 * number.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A brand product with its pictures and videos.
 */
public class ProductCollectBean extends BaseBean {

	private String name, model, modelDesc, price, minImgUrl, content;
	private List<IndexBean> appImgList;

	public String getName() {
		return name;
	}

	public String getModel() {
		return model;
	}

	public String getModelDesc() {
		return modelDesc;
	}

	public String getPrice() {
		return price;
	}

	public String getMinImgUrl() {
		return minImgUrl;
	}

	public String getContent() {
		return content;
	}

	public List<IndexBean> getAppImgList() {
		return appImgList;
	}
}
