/*
 * Binds VipBean rows into the item layout passed to the constructor. CommonAdapter.getView fetches
 * or inflates the row's ViewHolder, then calls convert, which fills the two texts and starts an
 * image load.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.VipBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * Members of an association (item_viplist): picture, name and company.
 */
public class VipListAdapter extends CommonAdapter<VipBean> {

	public VipListAdapter(Context context, List<VipBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, VipBean object) {
		helper.setText(R.id.tv_name, object.getName());
		helper.setText(R.id.tv_company, object.getCompany());
		ImageView img = helper.getView(R.id.iv_img);
		// Runs again for each recycled row, so the same ImageView gets a new request with this
		// row's URL; the placeholder drawable and 10 go to ImageLoadUtils unchanged.
		ImageLoader.getInstance().displayImage(object.getImg(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
	}
}
