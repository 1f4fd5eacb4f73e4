/*
 * Read-only holder of one work-experience entry: id, name, company, department, description and
 * time span, all Strings. It extends BaseBean and has getters only.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * One work experience of a résumé.
 */
public class WorkExperienBean extends BaseBean {

	private String id, name, company, department, content, workTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getDepartment() {
		return department;
	}

	public String getContent() {
		return content;
	}

	public String getWorkTime() {
		return workTime;
	}
}
