/*
 * Loads each image URL into the advertisement ImageView of its row, showing img_default as
 * placeholder until, or unless, the image arrives.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 企业展示: one picture per image URL (item_advertise).
 */
public class EnterPriseShowAdapter extends CommonAdapter<String> {

	public EnterPriseShowAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, String url) {
		ImageView img = helper.getView(R.id.advertisement);
		ImageLoader.getInstance().displayImage(url, img, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
	}
}
