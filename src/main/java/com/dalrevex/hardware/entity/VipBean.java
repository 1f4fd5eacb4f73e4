/*
 * Read-only holder of a member's name, company and image, all Strings with getters only.
 */
package com.dalrevex.hardware.entity;

/**
 * A member of an association.
 */
public class VipBean {

	private String name, company, img;

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getImg() {
		return img;
	}
}
