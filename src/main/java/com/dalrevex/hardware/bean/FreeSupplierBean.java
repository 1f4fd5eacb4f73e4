package com.dalrevex.hardware.bean;

/**
 * A supplier of a free-grab package, shown by its logo.
 */
public class FreeSupplierBean {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
