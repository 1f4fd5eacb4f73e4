/*
 * Read-only purchase request: goods name, number, contact phone, a small picture and a picture
 * list, plus messageNum and the posting UserBean in client. userName is a separate string from
 * client.getUserName().
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A purchase request and the user who posted it.
 */
public class QiuGouBean extends BaseBean {

	private String id, goodsName, userName, number, tell, minImgUrl, messageNum, introduction;
	private UserBean client;
	private List<String> appImgUrls;

	public String getId() {
		return id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getUserName() {
		return userName;
	}

	public String getNumber() {
		return number;
	}

	public String getTell() {
		return tell;
	}

	public String getMinImgUrl() {
		return minImgUrl;
	}

	public String getMessageNum() {
		return messageNum;
	}

	public String getIntroduction() {
		return introduction;
	}

	public UserBean getClient() {
		return client;
	}

	public List<String> getAppImgUrls() {
		return appImgUrls;
	}
}
