/*
 * Product with text fields and an Ims list. Ims adds nothing to IndexBean, and setIms lets a
 * caller replace the list after the rest is filled.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A merchant's product; ims holds its pictures and videos.
 */
public class ZhaoShangProductBean extends BaseBean {

	private String name, keyword, model, content;
	private List<Ims> ims;

	public String getName() {
		return name;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getModel() {
		return model;
	}

	public String getContent() {
		return content;
	}

	public List<Ims> getIms() {
		return ims;
	}

	public void setIms(List<Ims> ims) {
		this.ims = ims;
	}

	public static class Ims extends IndexBean {}
}
