/*
 * Read-only job offer held as fourteen strings. City and education each come in two fields, a name
 * and an id, kept side by side. jobName and name are separate strings, and workYear and salaryRand
 * stay text rather than numbers.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A job offer.
 */
public class JobBean extends BaseBean {

	private String id, jobName, name, handleTime, appJobCity, appJobCityId, appEducationName, appEducationId, address, workYear, salaryRand, tell, email, content;

	public String getId() {
		return id;
	}

	public String getJobName() {
		return jobName;
	}

	public String getName() {
		return name;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public String getAppJobCity() {
		return appJobCity;
	}

	public String getAppJobCityId() {
		return appJobCityId;
	}

	public String getAppEducationName() {
		return appEducationName;
	}

	public String getAppEducationId() {
		return appEducationId;
	}

	public String getAddress() {
		return address;
	}

	public String getWorkYear() {
		return workYear;
	}

	public String getSalaryRand() {
		return salaryRand;
	}

	public String getTell() {
		return tell;
	}

	public String getEmail() {
		return email;
	}

	public String getContent() {
		return content;
	}
}
