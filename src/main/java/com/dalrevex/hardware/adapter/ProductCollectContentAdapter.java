/*
 * Binds each ProductCollectBean into a product row: name, model description, a price label, and
 * the image at getMinImgUrl, loaded by the ImageLoader singleton.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.ProductCollectBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class ProductCollectContentAdapter extends CommonAdapter<ProductCollectBean> {

	public ProductCollectContentAdapter(Context context, List<ProductCollectBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(final ViewHolder helper, ProductCollectBean object) {
		ImageView ivImg = helper.getView(R.id.ivImg);
		helper.setText(R.id.tvGoodName, object.getName());
		helper.setText(R.id.tvGoodDesc, object.getModelDesc());
		// Only the exact string "0" shows 面议; any other value gets 元 appended, e.g. "35" shows
		// "35元" and "0.00" shows "0.00元".
		if(object.getPrice().equals("0")){
			helper.setText(R.id.tvPrice, "面议");
		}else{
			helper.setText(R.id.tvPrice, object.getPrice()+"元");
		}
		ImageLoader.getInstance().displayImage(object.getMinImgUrl(), ivImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
	}

}
