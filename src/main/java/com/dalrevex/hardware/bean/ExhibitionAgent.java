package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A brand's booth: the brand, its hall and its position there.
 */
public class ExhibitionAgent extends BaseBean {

	private String position, imgRootPath;
	private EnterpriseProductBean brand;
	private ExhibitionHall exhibitionHall;

	public String getPosition() {
		return position;
	}

	public String getImgRootPath() {
		return imgRootPath;
	}

	public EnterpriseProductBean getBrand() {
		return brand;
	}

	public ExhibitionHall getExhibitionHall() {
		return exhibitionHall;
	}
}
