package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.entity.EduTypeBean;
import java.util.List;

/**
 * A free-grab package. data is not from the package itself: the caller sets the
 * server time (milliseconds) into it.
 */
public class FreeQaingBean {

	private String id, title, imgUrl, price, beginTime, endTime, currentCanGarb, clientHasOrder, data;
	private List<FreeSupplierBean> freeSuppliers;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getCurrentCanGarb() {
		return currentCanGarb;
	}

	public String getClientHasOrder() {
		return clientHasOrder;
	}

	public String getData() {
		return data;
	}

	public List<FreeSupplierBean> getFreeSuppliers() {
		return freeSuppliers;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFreeSuppliers(List<FreeSupplierBean> freeSuppliers) {
		this.freeSuppliers = freeSuppliers;
	}

	/**
	 * A product category {id, name} of a package.
	 */
	public static class Category extends EduTypeBean {}
}
