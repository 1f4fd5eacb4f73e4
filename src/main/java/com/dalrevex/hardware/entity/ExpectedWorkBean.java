package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * The expected work of a résumé. Its editor reads jobType and jobCity; the résumé
 * list reads appJobTypeName and appJobCityName instead.
 */
public class ExpectedWorkBean extends BaseBean {

	private String name, money, appJobTypeName, appJobCityName;
	private EduTypeBean jobType;
	private EduTypeBean jobCity;

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getAppJobTypeName() {
		return appJobTypeName;
	}

	public String getAppJobCityName() {
		return appJobCityName;
	}

	public EduTypeBean getJobType() {
		return jobType;
	}

	public EduTypeBean getJobCity() {
		return jobCity;
	}
}
