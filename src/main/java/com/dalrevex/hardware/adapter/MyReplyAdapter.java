/*
 * Binds each HardListBean into a post row: poster name, handle time, content, collection and
 * comment counts, and at most one picture from its image-URL list, loaded through the ImageLoader
 * singleton.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class MyReplyAdapter extends CommonAdapter<HardListBean> {

	private Context context;
	public MyReplyAdapter(Context context, List<HardListBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder helper, HardListBean object) {
		helper.setText(R.id.tv_name, object.getAppClientUserName());
		helper.setText(R.id.tv_time, object.getHandleTime());
		helper.setText(R.id.tv_content, object.getContent());
		helper.setText(R.id.hard_collect_count, object.getCollectionSum());
		helper.setText(R.id.hard_comment_count, object.getCommentSum());
		ImageView img1=helper.getView(R.id.hard_img1);
		// Only the first image is shown; img1 is hidden when there is none.
		switch (object.getAppImgUrls().size()) {
		case 0:
			img1.setVisibility(View.GONE);
			break;
		default:
			// With three URLs, for example, only get(0) is loaded.
			ImageLoader.getInstance().displayImage(object.getAppImgUrls().get(0), img1, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
			// Set back to VISIBLE because the same view may have been hidden on an earlier bind.
			img1.setVisibility(View.VISIBLE);
			break;
		}
	}

}
