package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * The basic data of a résumé. Its editor reads educationType; the résumé list reads
 * appEducationTypeName instead.
 */
public class BasicZiliaoBean extends BaseBean {

	private String userName, sex, workYear, weixin, tellphone, email, appEducationTypeName;
	private EduTypeBean educationType;

	public String getUserName() {
		return userName;
	}

	public String getSex() {
		return sex;
	}

	public String getWorkYear() {
		return workYear;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getTellphone() {
		return tellphone;
	}

	public String getEmail() {
		return email;
	}

	public String getAppEducationTypeName() {
		return appEducationTypeName;
	}

	public EduTypeBean getEducationType() {
		return educationType;
	}
}
