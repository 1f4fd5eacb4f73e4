package com.dalrevex.hardware.bean;

/**
 * A city of the city picker.
 */
public class CityBean {

	protected String id, name, letter;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLetter() {
		return letter;
	}
}
