/*
 * Serializable data holder for one list entry: string fields with getters and setters, a list of
 * image URLs, and a second group of forward-related strings. Apart from toString, no method does
 * more than read or assign a field.
 */
package com.dalrevex.hardware.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HardListBean  implements Serializable{

	/**
	 * Explicit serial version used by Java serialization in place of one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value, counts and times included, is held as a String, so callers convert them
	 * themselves.
	 */
	private String id, content, createTime, appClientUserName,status, collectionSum, commentSum;
	/**
	 * Starts as an empty list, so getAppImgUrls returns a non-null list until setAppImgUrls
	 * replaces it, with null if null is passed.
	 */
	private List<String> appImgUrls = new ArrayList<>();
	//转发相关内容
	private String forwardTitle, forwardContent,handleTime;

	public void setAppImgUrls(List<String> appImgUrls) {
		this.appImgUrls = appImgUrls;
	}

	public void setForwardTitle(String forwardTitle) {
		this.forwardTitle = forwardTitle;
	}

	public String getForwardTitle() {
		return forwardTitle;
	}
	
	/**
	 * handleTime has a getter but no setter, so within this class it can only be read.
	 */
	public String getHandleTime() {
		return handleTime;
	}

	public void setForwardContent(String forwardContent) {
		this.forwardContent = forwardContent;
	}

	public String getForwardContent() {
		return forwardContent;
	}

	public List<String> getAppImgUrls() {
		return appImgUrls;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAppClientUserName() {
		return appClientUserName;
	}

	public void setAppClientUserName(String appClientUserName) {
		this.appClientUserName = appClientUserName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCollectionSum() {
		return collectionSum;
	}

	public void setCollectionSum(String collectionSum) {
		this.collectionSum = collectionSum;
	}

	public String getCommentSum() {
		return commentSum;
	}

	public void setCommentSum(String commentSum) {
		this.commentSum = commentSum;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Prints the core fields and the image URLs; the forward fields and handleTime are not
	 * included.
	 */
	@Override
	public String toString() {
		return "HardListBean [id=" + id + ", content=" + content + ", createTime=" + createTime + ", appClientUserName="
				+ appClientUserName + ", status=" + status + ", collectionSum=" + collectionSum + ", commentSum="
				+ commentSum + ", appImgUrls=" + appImgUrls + "]";
	}

}
