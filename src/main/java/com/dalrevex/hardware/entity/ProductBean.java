package com.dalrevex.hardware.entity;

/**
 * A product of an agent or shop.
 */
public class ProductBean {

	private String name, imgUrl;

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
