package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A collection: its id and the post collected.
 */
public class MycollectBean extends BaseBean {

	private String id;
	private HardListBean hardwareCard;

	public String getId() {
		return id;
	}

	public HardListBean getHardwareCard() {
		return hardwareCard;
	}
}
