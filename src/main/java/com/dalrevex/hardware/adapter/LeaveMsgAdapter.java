/*
 * Binds each LeaveMsgBean into a message row: the author's avatar URL is handed to the ImageLoader
 * singleton for iv_shop_leave with options from ImageLoadUtils, and the author's name, the handle
 * time as stored and the content fill the text views.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.LeaveMsgBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class LeaveMsgAdapter extends CommonAdapter<LeaveMsgBean> {
	public LeaveMsgAdapter(Context context, List<LeaveMsgBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, LeaveMsgBean object) {
		ImageView iv_shop_leave=helper.getView(R.id.iv_shop_leave);
		ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), iv_shop_leave, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
		helper.setText(R.id.tv_name, object.getAuthor().getUserName());
		helper.setText(R.id.tv_time, object.getHandleTime());
		helper.setText(R.id.tv_content, object.getContent());
	}

}
