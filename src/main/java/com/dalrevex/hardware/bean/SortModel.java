package com.dalrevex.hardware.bean;

/**
 * A city row sorted by its first letter; being a CityBean, it can stand in the city grid.
 */
public class SortModel extends CityBean {

	private String sortLetters;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
