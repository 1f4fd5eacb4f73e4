/*
 * Fills a reply row per HardWareDetailsBean with the display name, content, handle time, author
 * avatar, and the first attached image when there is one. Tapping tvReplay passes the item's id to
 * a CallBack that the owner sets.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.HardWareDetailsBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class HardWarecircleDetailsAdapter extends CommonAdapter<HardWareDetailsBean> {
	private Context context;

	public HardWarecircleDetailsAdapter(Context context, List<HardWareDetailsBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;

	}

	/**
	 * The varargs signature accepts any number of strings; convert sends exactly one, the item id.
	 */
	public static interface CallBack {
		public void callBack(String... data);
	}

	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public CallBack getCallBack() {
		return callBack;
	}

	@Override
	public void convert(ViewHolder helper, final HardWareDetailsBean object) {
		// Same name rule as the comment adapter: "a@#@b" shows "a@b". With -1 as the limit, "a@#@"
		// still splits into two parts, so split[1] exists.
		if (object.getAppUserName().contains("@#@")) {
			String[] split = object.getAppUserName().split("@#@", -1);
			helper.setText(R.id.tv_name, split[0] + "@" + split[1]);
		} else {
			helper.setText(R.id.tv_name, object.getAppUserName());
		}
		helper.setText(R.id.tv_content, object.getContent());
		helper.setText(R.id.tv_time, object.getHandleTime());

		ImageView img = helper.getView(R.id.img);
		ImageLoader.getInstance().displayImage(object.getAuthor().getImg(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));

		ImageView iv_pic = helper.getView(R.id.iv_pic);
		// Visibility is set in both branches, so a recycled row that hid the picture shows it
		// again. Only index 0 of getAppImgs is displayed, and a null list throws
		// NullPointerException.
		if (object.getAppImgs().size() == 0) {
			iv_pic.setVisibility(View.GONE);
		} else {
			iv_pic.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(object.getAppImgs().get(0), iv_pic, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
		}
		// callBack is read at tap time, so a tap with no callback set does nothing.
		helper.getView(R.id.tvReplay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.callBack(object.getId());
				}
			}
		});

	}

}
