package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A hall of an exhibition with its floor plan image.
 */
public class ExhibitionHall extends BaseBean {

	private String id, name, hallImage;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHallImage() {
		return hallImage;
	}
}
