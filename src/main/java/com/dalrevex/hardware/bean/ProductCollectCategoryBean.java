package com.dalrevex.hardware.bean;

import com.dalrevex.hardware.entity.EduTypeBean;

/**
 * A product category of a brand.
 */
public class ProductCollectCategoryBean extends EduTypeBean {
}
