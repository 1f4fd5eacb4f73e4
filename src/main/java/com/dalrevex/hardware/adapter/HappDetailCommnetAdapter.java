/*
 * Fills a comment row per HappingReplayBean with the user's display name, a time text from
 * DateUtils.fromToday, the content, and the author's avatar. A ReplayCallBack can be stored and
 * read back through the accessors, but convert never calls it.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.HappingReplayBean;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.Date;
import java.util.List;

public class HappDetailCommnetAdapter extends CommonAdapter<HappingReplayBean> {

	public static interface ReplayCallBack {
		public void replayCallBack(HappingReplayBean object);
	}

	private ReplayCallBack replayCallBack;

	public void setReplayCallBack(ReplayCallBack replayCallBack) {
		this.replayCallBack = replayCallBack;
	}

	public ReplayCallBack getReplayCallBack() {
		return replayCallBack;
	}

	public HappDetailCommnetAdapter(Context context, List<HappingReplayBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, final HappingReplayBean object) {
		TextView tvUserName = helper.getView(R.id.tvUserName);
		TextView tvTime = helper.getView(R.id.tvTime);
		ImageView ivImg = helper.getView(R.id.ivImg);
		TextView tvContent = helper.getView(R.id.tvContent);
		// createTime is read as milliseconds since the epoch. A null or non-numeric value throws
		// NumberFormatException here, since nothing catches it.
		tvTime.setText(DateUtils.fromToday(new Date(Long.parseLong(object.getCreateTime()))));
		// Names holding "@#@" show their first two parts joined by "@", so "a@#@b@#@c" shows
		// "a@b" and "a@#@" shows "a@".
		if (object.getAppUserName().contains("@#@")) {
			String[] split = object.getAppUserName().split("@#@", -1);
			tvUserName.setText(split[0] + "@" + split[1]);
		} else {
			tvUserName.setText(object.getAppUserName());
		}
		tvContent.setText(object.getContent());
		// getAuthor() is dereferenced directly, so every bean needs a non-null author.
		ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), ivImg,
				ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

	}
}
