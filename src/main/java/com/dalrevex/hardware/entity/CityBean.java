package com.dalrevex.hardware.entity;

import java.util.List;

/**
 * A group of cities (e.g. one letter) for the expandable city list.
 */
public class CityBean {

	private String name;
	private List<Content> list;

	public String getName() {
		return name;
	}

	public List<Content> getList() {
		return list;
	}

	/**
	 * A city {id, name}.
	 */
	public static class Content extends EduTypeBean {}
}
