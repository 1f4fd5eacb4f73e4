/*
 * Binds each FreeQaingBean to a row with the product image, title, price, a countdown label and a
 * horizontal strip of supplier images. The countdown compares the bean's data timestamp with its
 * begin and end times to choose one of three states. Taps on tvGo are passed to a CallBack the
 * owner sets, along with the countdown text.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.tools.DateUtil;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

public class FreeQaingAdapter extends CommonAdapter<FreeQaingBean> {
	private Context context;

	public FreeQaingAdapter(Context context, List<FreeQaingBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
	}

	/**
	 * Receives the tapped item and the countdown text shown in remainTime at the moment of the
	 * tap.
	 */
	public static interface CallBack {
		public void callBack(FreeQaingBean object, String data);
	}

	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public CallBack getCallBack() {
		return callBack;
	}

	@Override
	public void convert(ViewHolder helper, final FreeQaingBean object) {
		TextView tvGo = helper.getView(R.id.tvGo);
		LinearLayout hor = helper.getView(R.id.horLayout);
		ImageView ivProductImg = helper.getView(R.id.ivProductImg);
		TextView tvProductName = helper.getView(R.id.tvProductName);
		TextView tvProductPrice = helper.getView(R.id.tvProductPrice);
		final TextView remainTime = helper.getView(R.id.remainTime);
		// All three times are parsed as longs, so a null or non-numeric value throws
		// NumberFormatException here. A negative difference means the data time is before the
		// begin time: data 1000 and begin 5000 give -4000, and the label shows dealTimeStr(4000).
		long time = Long.parseLong(object.getData()) - Long.parseLong(object.getBeginTime());
		if (time < 0) {
			helper.setText(R.id.tip, "离开抢时间：");
			remainTime.setText(DateUtil.dealTimeStr(-time));
		} else {
			// Reached once the begin time has passed. Before the end time the row counts down to
			// the end: data 6000 and end 9000 show dealTimeStr(3000). At or after the end, the tip
			// is emptied and the finished text is shown.
			long sinceEnd = Long.parseLong(object.getData()) - Long.parseLong(object.getEndTime());
			if (sinceEnd < 0) {
				helper.setText(R.id.tip, "离结束时间：");
				remainTime.setText(DateUtil.dealTimeStr(-sinceEnd));
			} else {
				helper.setText(R.id.tip, "");
				remainTime.setText("活动已结束");
			}
		}
		ImageLoader.getInstance().displayImage(object.getImgUrl(), ivProductImg,
				ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
		tvProductName.setText(object.getTitle());
		tvProductPrice.setText("￥" + object.getPrice());
		// Clearing first stops a recycled row from adding these supplier images to the previous
		// item's.
		hor.removeAllViews();
		for (int i = 0; i < object.getFreeSuppliers().size(); i++) {
			// One item_freeqiang view is inflated per supplier, with a null parent, before it is
			// added to the strip.
			View view = LayoutInflater.from(context).inflate(R.layout.item_freeqiang, null);
			ImageView ivSupply = view.findViewById(R.id.ivSupply);
			hor.addView(view);
			ImageLoader.getInstance().displayImage(
					object.getFreeSuppliers().get(i).getImgUrl(),
					ivSupply,
					ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,
							0));
		}

		// callBack is read at tap time, so a callback set after binding still receives the tap. If
		// none is set, the tap does nothing.
		tvGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.callBack(object, remainTime.getText().toString());
				}
			}
		});
	}


}
