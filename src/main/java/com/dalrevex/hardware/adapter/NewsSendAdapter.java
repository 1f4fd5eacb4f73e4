/*
 * Binds each NewSendBean to a grid cell: its name, its price with a yuan sign in front, and its
 * first picture loaded into iv_img.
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

/**
 * 新品送 grid (item_newsend): first picture, name and price.
 */
public class NewsSendAdapter extends CommonAdapter<NewSendBean> {

	public NewsSendAdapter(Context context, List<NewSendBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, NewSendBean object) {
		helper.setText(R.id.tv_name, object.getName());
		// For example, a price of "12.5" shows as "¥12.5".
		helper.setText(R.id.tv_price, "¥" + object.getPrice());
		ImageView img = helper.getView(R.id.iv_img);
		// An empty picture list gives a null URL, so the placeholder is shown; getAppRollList()
		// must not be null.
		String url = object.getAppRollList().isEmpty() ? null : object.getAppRollList().get(0).getUrl();
		ImageLoader.getInstance().displayImage(url, img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 0));
	}
}
