package com.dalrevex.hardware.adapter;

import android.content.Context;

import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.CustomConstants;

import java.util.List;

/**
 * Pictures chosen for a post, followed by a "+" cell (position == list size) while fewer than
 * CustomConstants.MAX_IMAGE_SIZE are chosen.
 */
public class ImagePublishAdapter extends ImageGridAdapter {

	public ImagePublishAdapter(Context context, List<ImageItem> mDatas) {
		super(context, mDatas);
	}

	@Override
	public int getCount() {
		int size = mDatas.size();
		return size < CustomConstants.MAX_IMAGE_SIZE ? size + 1 : size;
	}

	@Override
	public ImageItem getItem(int position) {
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public void convert(ViewHolder helper, ImageItem item) {
		show(helper, item, item == null ? "+" : null);
	}
}
