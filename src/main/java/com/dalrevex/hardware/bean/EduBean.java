/*
 * Read-only string fields of one education row: school, education type name, major and the
 * workTime text; JianLiBean.APPeduList reuses it.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * One education entry of a résumé.
 */
public class EduBean extends BaseBean {

	private String id, university, appEduTypeName, professional, workTime;

	public String getId() {
		return id;
	}

	public String getUniversity() {
		return university;
	}

	public String getAppEduTypeName() {
		return appEduTypeName;
	}

	public String getProfessional() {
		return professional;
	}

	public String getWorkTime() {
		return workTime;
	}
}
