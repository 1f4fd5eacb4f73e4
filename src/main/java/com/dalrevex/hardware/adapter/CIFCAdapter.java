/*
 * Fills one row per CIFCBean with its name, address and phone text. The bean's logo URL is then
 * loaded into the row image by Universal Image Loader, using options that ImageLoadUtils builds
 * from the img_free_qiang_two drawable and the value 10.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.CIFCBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class CIFCAdapter extends CommonAdapter<CIFCBean> {
	private Context context;

	public CIFCAdapter(Context context, List<CIFCBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, CIFCBean object) {
		helper.setText(R.id.tv_name, object.getName());
		helper.setText(R.id.tv_address, object.getAddress());
		helper.setText(R.id.tv_tell, object.getTell());
		ImageView imgs = helper.getView(R.id.img);
		// displayImage runs asynchronously. A recycled row's ImageView is simply handed the new
		// item's URL.
		ImageLoader.getInstance().displayImage(object.getLogoImgUrl(), imgs, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
	}
}
