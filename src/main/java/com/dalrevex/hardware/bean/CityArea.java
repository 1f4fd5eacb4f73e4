package com.dalrevex.hardware.bean;

/**
 * A region in the city picker; "不限" stands for all of them.
 */
public class CityArea {

	private String area;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
