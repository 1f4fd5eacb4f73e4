package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A user: the one logged in, the owner of a record, or the author of a post.
 */
public class UserBean extends BaseBean {

	private String id, userName, loginName, img, signature, appResumeId, ryToken;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getImg() {
		return img;
	}

	public String getSignature() {
		return signature;
	}

	public String getAppResumeId() {
		return appResumeId;
	}

	public String getRyToken() {
		return ryToken;
	}
}
