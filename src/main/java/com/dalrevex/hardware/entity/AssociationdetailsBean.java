/*
 * Read-only news item made of strings, with two time fields, handleTime and createTime. praiseNum
 * is the one field with a setter, so the count held here can change after parsing.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A news item of an association with its like and comment counts.
 */
public class AssociationdetailsBean extends BaseBean {

	private String id, title, content, imgUrl, handleTime, createTime, praiseNum, replyNum;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public String getReplyNum() {
		return replyNum;
	}

	/**
	 * Takes the new count as text. No arithmetic happens here: the caller supplies the final
	 * value.
	 */
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
}
