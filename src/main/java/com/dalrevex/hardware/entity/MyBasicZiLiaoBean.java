/*
 * Data holder with an id and three string fields (creation time, a can-release flag and an update
 * time), each with a getter and setter, plus a toString that prints all four.
 */
package com.dalrevex.hardware.entity;

public class MyBasicZiLiaoBean {

	
	private String id;
	private String createTime; //创建时间
	/**
	 * Kept as a String rather than a boolean, so its accepted values depend on whatever fills it.
	 */
	private String canRelease; //是否可以发布
	private String handleTiem; //更新时间
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCanRelease() {
		return canRelease;
	}
	public void setCanRelease(String canRelease) {
		this.canRelease = canRelease;
	}
	public String getHandleTiem() {
		return handleTiem;
	}
	public void setHandleTiem(String handleTiem) {
		this.handleTiem = handleTiem;
	}
	@Override
	public String toString() {
		return "MyBasicZiLiaoBean [id=" + id + ", createTime=" + createTime
				+ ", canRelease=" + canRelease + ", handleTiem=" + handleTiem
				+ "]";
	}
	
}
