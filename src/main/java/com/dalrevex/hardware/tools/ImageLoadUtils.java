package com.dalrevex.hardware.tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoadUtils {

	/**
	 * Shows resId while loading, for an empty URL and on failure; caches in memory and on disk;
	 * rounds the corners by cornerRadius pixels when it is above 0.
	 */
	public static DisplayImageOptions imageLoadOptions(int resId, int cornerRadius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true);
		if (cornerRadius > 0)
			builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
		return builder.build();
	}
}
