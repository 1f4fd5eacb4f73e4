package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import com.dalrevex.hardware.bean.IndexBean;
import java.util.List;

/**
 * A new product with its slides (appRollList) and certificates.
 */
public class NewSendBean extends BaseBean {

	private String name, price, number, content, mobile;
	private List<IndexBean> appRollList;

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

	/**
	 * A certificate of the product.
	 */
	public static class APPAuthList extends BaseBean {
		private String name, url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}
}
