package com.dalrevex.hardware.bean;

import java.util.List;

/**
 * The products of a free-grab package; the caller sets them after parsing.
 */
public class FreeQiangDetailBean {

	private List<Product> product;

	public void setProduct(List<Product> product) {
		this.product = product;
	}

	public static class Product {
		private String name, model;
		private String[] appImgUrl;
		private String[] appParUrl;

		public String getName() {
			return name;
		}

		public String getModel() {
			return model;
		}

		public String[] getAppImgUrl() {
			return appImgUrl;
		}

		public String[] getAppParUrl() {
			return appParUrl;
		}
	}
}
