/*
 * Read-only holder of a shop's details: id, name, address, phone, description, scope, two city
 * id/name pairs, message count and thumbnail URL, all as Strings.
 */
package com.dalrevex.hardware.entity;

/**
 * My shop.
 */
public class ShopBean {

	/**
	 * No constructor or setter assigns these, so each getter returns null until the fields are
	 * filled from outside. messageNum is a String and must be parsed before any arithmetic.
	 */
	private String id, name, address, tell, content, scope, appCityId, appCityName, appHardwareCityId, appHardwareCity, messageNum, minImgUrl;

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

	public String getContent() {
		return content;
	}

	public String getScope() {
		return scope;
	}

	public String getAppCityId() {
		return appCityId;
	}

	public String getAppCityName() {
		return appCityName;
	}

	public String getAppHardwareCityId() {
		return appHardwareCityId;
	}

	public String getAppHardwareCity() {
		return appHardwareCity;
	}

	public String getMessageNum() {
		return messageNum;
	}

	public String getMinImgUrl() {
		return minImgUrl;
	}
}
