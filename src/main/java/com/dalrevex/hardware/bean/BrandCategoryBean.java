/*
 * Two-level category tree: each category has a name, a picture and a list of Child entries with
 * id, name and picture; only the children carry an id.
 */
package com.dalrevex.hardware.bean;

import java.util.List;

/**
 * A brand category with its subcategories.
 */
public class BrandCategoryBean {

	private String name, imgUrl;
	private List<Child> childs;

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public List<Child> getChilds() {
		return childs;
	}

	public static class Child {
		private String id, name, imgUrl;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImgUrl() {
			return imgUrl;
		}
	}
}
