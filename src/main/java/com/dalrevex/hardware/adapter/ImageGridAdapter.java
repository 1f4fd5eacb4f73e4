package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * Album picker grid (item_image_grid): each picture, a selected one marked with a tick.
 */
public class ImageGridAdapter extends CommonAdapter<ImageItem> {

	public ImageGridAdapter(Context context, List<ImageItem> mDatas) {
		super(context, mDatas, R.layout.item_image_grid);
	}

	@Override
	public void convert(ViewHolder helper, ImageItem item) {
		show(helper, item, item.isSelected ? "✓" : null);
	}

	/**
	 * Shows the picture of item (none for null) under mark (hidden when null).
	 */
	void show(ViewHolder helper, ImageItem item, String mark) {
		ImageView img = helper.getView(R.id.iv_img);
		ImageLoader.getInstance().displayImage(item == null ? null : "file://" + item.sourcePath, img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
		TextView tv = helper.getView(R.id.tv_mark);
		tv.setText(mark);
		tv.setVisibility(mark == null ? View.GONE : View.VISIBLE);
	}
}
