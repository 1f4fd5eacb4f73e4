/*
 * Read-only profile of six strings: name, job, industry, introduction, opinion and a picture URL,
 * with getters only.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A big shot of the hardware circle.
 */
public class GangsterMsgBean extends BaseBean {

	private String name, job, industry, introduction, opinion, imgUrl;

	public String getName() {
		return name;
	}

	public String getJob() {
		return job;
	}

	public String getIndustry() {
		return industry;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getOpinion() {
		return opinion;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
