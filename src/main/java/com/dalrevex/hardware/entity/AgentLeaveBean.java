package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.bean.LeaveMsgBean;

/**
 * A message left on an agent or shop; id is what deleting it sends.
 */
public class AgentLeaveBean extends LeaveMsgBean {

	private String id;

	public String getId() {
		return id;
	}
}
