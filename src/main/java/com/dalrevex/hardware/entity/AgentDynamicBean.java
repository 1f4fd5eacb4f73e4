package com.dalrevex.hardware.entity;

import java.util.List;

/**
 * A news item of an agent or shop with its pictures.
 */
public class AgentDynamicBean {

	private String name, handleTime;
	private List<String> appImgUrl;

	public String getName() {
		return name;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public List<String> getAppImgUrl() {
		return appImgUrl;
	}
}
