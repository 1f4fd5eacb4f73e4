package com.dalrevex.hardware.entity;

/**
 * A contact of the one-touch dial list.
 */
public class DialBean {

	private String id, name, tell;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTell() {
		return tell;
	}
}
