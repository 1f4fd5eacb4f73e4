/*
 * Displays, in a grid, the local pictures passed in as "image_list". Each cell loads its picture
 * from a file through the image loader, using img_default as placeholder. Nothing is fetched from
 * the server and no taps are handled.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 我要求购: shows the pictures ImageChooseActivity hands over as "image_list".
 */
public class WantToBuyActivity extends BaseActivity {

	private TextView tvTitle;
	private GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_want_to_buy);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		gridview = findView(R.id.gridview);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initComponent() {
		tvTitle.setText("我要求购");
		// The list must be present, since the adapter uses it as given.
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		gridview.setAdapter(new CommonAdapter<ImageItem>(this, list, R.layout.item_image) {
			@Override
			public void convert(ViewHolder helper, ImageItem item) {
				ImageView iv = helper.getView(R.id.ivImg);
				ImageLoader.getInstance().displayImage("file://" + item.sourcePath, iv,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
			}
		});
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadData() {
	}
}
