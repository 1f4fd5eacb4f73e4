/*
 * Holds one brand's strings, the UserBean in client and a list of ImageList pictures. ImageList
 * adds nothing to IndexBean, so each picture carries IndexBean's type, url, videoUrl and linkUrl.
 * Only getters are declared.
 */
package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;
import java.util.List;

/**
 * A brand (enterprise) with its pictures and the user who runs it.
 */
public class EnterpriseProductBean extends BaseBean {

	private String id, name, logoImg, content, mobile, exhibitionUrl, position;
	private UserBean client;
	private List<ImageList> appImgList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getContent() {
		return content;
	}

	public String getMobile() {
		return mobile;
	}

	public String getExhibitionUrl() {
		return exhibitionUrl;
	}

	public String getPosition() {
		return position;
	}

	public UserBean getClient() {
		return client;
	}

	public List<ImageList> getAppImgList() {
		return appImgList;
	}

	public static class ImageList extends IndexBean {}
}
