package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.base.BaseBean;

/**
 * A picture on the device, as the picture pickers hand it on; the fields are read directly.
 */
public class ImageItem extends BaseBean {

	public String imageId, sourcePath;
	public boolean isSelected;
}
