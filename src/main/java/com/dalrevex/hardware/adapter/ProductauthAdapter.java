/*
 * Binds each APPAuthList entry of NewSendBean into a row, with its name as the title and its URL
 * image loaded by the ImageLoader singleton, using icon_personcenter and 0 as the ImageLoadUtils
 * option arguments.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.NewSendBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class ProductauthAdapter extends CommonAdapter<NewSendBean.APPAuthList> {
	public ProductauthAdapter(Context context, List<NewSendBean.APPAuthList> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(final ViewHolder helper, NewSendBean.APPAuthList object) {
		helper.setText(R.id.tvTitle,object.getName());
		ImageView iv = helper.getView(R.id.ivImg);
		ImageLoader.getInstance().displayImage(object.getUrl(), iv, ImageLoadUtils.imageLoadOptions(R.drawable.icon_personcenter, 0));
	}
}
