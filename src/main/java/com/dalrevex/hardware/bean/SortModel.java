package com.dalrevex.hardware.bean;

/**
 * A city row sorted by its first letter.
 */
public class SortModel {

	private String id, name, sortLetters;

	public String getName() {
		return name;
	}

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
