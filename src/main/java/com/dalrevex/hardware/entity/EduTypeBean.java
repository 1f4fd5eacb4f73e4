package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * An {id, name} pair: an education level, a job type, a city, a category.
 */
public class EduTypeBean extends BaseBean {

	private String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
