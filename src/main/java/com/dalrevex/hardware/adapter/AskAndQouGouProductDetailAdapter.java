/*
 * Binds each ZhaoShangProductBean to a row: its name goes into tv_industry, its model into tv_job,
 * and its first picture is loaded into img.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ZhaoShangProductBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * A merchant's products (item_stringbrother): first picture, name and model.
 */
public class AskAndQouGouProductDetailAdapter extends CommonAdapter<ZhaoShangProductBean> {

	public AskAndQouGouProductDetailAdapter(Context context, List<ZhaoShangProductBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ZhaoShangProductBean object) {
		helper.setText(R.id.tv_industry, object.getName());
		helper.setText(R.id.tv_job, object.getModel());
		ImageView img = helper.getView(R.id.img);
		// An empty picture list gives a null URL, so the loader falls back to img_free_qiang_two;
		// getIms() itself must not be null.
		String url = object.getIms().isEmpty() ? null : object.getIms().get(0).getUrl();
		ImageLoader.getInstance().displayImage(url, img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
	}
}
