package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import com.dalrevex.hardware.bean.UserBean;

/**
 * An agent (a shop in a hardware market) and the user who runs it.
 */
public class AgentBean extends BaseBean {

	private String id, name, address, tell, scope, imgUrl, content;
	private UserBean client;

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

	public String getScope() {
		return scope;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getContent() {
		return content;
	}

	public UserBean getClient() {
		return client;
	}
}
