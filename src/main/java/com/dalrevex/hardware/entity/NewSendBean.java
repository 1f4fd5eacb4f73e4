/*
 * Read-only new-product record: strings for id, name, price, number, content and mobile, a slide
 * list of IndexBean, and a list of APPAuthList certificates.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import com.dalrevex.hardware.bean.IndexBean;
import java.util.List;

/**
 * A new product with its slides (appRollList) and certificates.
 */
public class NewSendBean extends BaseBean {

	private String id, name, price, number, content, mobile;
	/**
	 * Slides reuse IndexBean, so each entry's type decides picture or video as IndexBean
	 * describes.
	 */
	private List<IndexBean> appRollList;
	private List<APPAuthList> appAuthList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getNumber() {
		return number;
	}

	public String getContent() {
		return content;
	}

	public String getMobile() {
		return mobile;
	}

	public List<IndexBean> getAppRollList() {
		return appRollList;
	}

	public List<APPAuthList> getAppAuthList() {
		return appAuthList;
	}

	/**
	 * A certificate of the product.
	 */
	public static class APPAuthList extends BaseBean {
		/**
		 * Each certificate is a name and a URL string, both read-only.
		 */
		private String name, url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}
}
