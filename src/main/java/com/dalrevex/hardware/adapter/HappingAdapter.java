/*
 * Renders each HappingBean as a block with a time, a headline image with the title, and a list of
 * news rows built in code from the bean's OccurNews list. The first OccurNews belongs to the
 * headline image. Each later one becomes a row with a thumbnail, a one-line title, a two-line
 * abstract and a visit count. Every clickable view carries its OccurNews as its tag, and the
 * adapter's own onClick reads that tag to start HappingDetailActivity with it in a Bundle. Layout
 * parameter objects are made once in the constructor and shared by all generated views.
 */
package com.dalrevex.hardware.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.HappingDetailActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.HappingBean;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.tools.DateUtils;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ScreenUtils;

import java.util.Date;
import java.util.List;

public class HappingAdapter extends CommonAdapter<HappingBean> implements View.OnClickListener {
	/**
	 * Used to create views and, cast to Activity, to start the detail screen, so it must be an
	 * Activity.
	 */
	private Context context;

	public HappingAdapter(Context context, List<HappingBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
		// Created once per adapter and reused: every news row, and every child built for one,
		// receives one of these shared objects rather than a new one.
		MW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		MM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Thumbnails are 70 dp square, converted to pixels through ScreenUtils.dpToPx.
		imgParam = new LinearLayout.LayoutParams((int) ScreenUtils.dpToPx(context, 70), (int) ScreenUtils.dpToPx(context, 70));
		itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, giving a 20 px gap below each news row.
		itemParam.setMargins(0, 0, 0, 20);
	}


	private LinearLayout.LayoutParams MW = null;
	private LinearLayout.LayoutParams MM = null;
	private LinearLayout.LayoutParams WW = null;
	private LinearLayout.LayoutParams imgParam = null;
	private LinearLayout.LayoutParams itemParam = null;

	@Override
	public void convert(ViewHolder helper, HappingBean object) {
		TextView titleTextView = helper.getView(R.id.tvTitle);
		TextView time = helper.getView(R.id.time);
		ImageView img = helper.getView(R.id.img);
		LinearLayout news = helper.getView(R.id.news);
		// A null or non-numeric createTime is caught and ignored, leaving the time view's earlier
		// text unchanged.
		try {
			Date date = new Date(Long.parseLong(object.getCreateTime()));
			time.setText(DateUtils.formatToday(date));
		} catch (Exception e) {
		}
		List<OccurNews> occurList = object.getOccurList();
		// The headline image opens the first OccurNews; without one the row shows its title and
		// image with no click and no news, so nothing of a recycled row's item stays.
		if (occurList != null && occurList.size() > 0) {
			OccurNews firstOccurNews = occurList.get(0);
			img.setTag(firstOccurNews);
			img.setOnClickListener(this);
			titleTextView.setText(object.getTitle());
			ImageLoader.getInstance().displayImage(object.getImgUrl(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
		} else {
			img.setTag(null);
			img.setOnClickListener(null);
			titleTextView.setText(object.getTitle());
			ImageLoader.getInstance().displayImage(object.getImgUrl(), img, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
			news.removeAllViews();
		}
		// Only index 0 goes to the headline, so the loop starts at 1. A list of four OccurNews
		// yields three rows, and a list of one yields none.
		if (occurList != null && occurList.size() > 0) {
			// Clearing stops recycled rows from piling up old items.
			news.removeAllViews();
			for (int i = 1; i < occurList.size(); i++) {
				OccurNews occurNews = occurList.get(i);
				LinearLayout newsItem = new LinearLayout(context);
				newsItem.setLayoutParams(itemParam);
				newsItem.setOrientation(LinearLayout.HORIZONTAL);
				ImageView itemImg = new ImageView(context);
				itemImg.setLayoutParams(imgParam);
				ImageLoader.getInstance().displayImage(occurNews.getTitleImgUrl(), itemImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
				LinearLayout tcContent = new LinearLayout(context);
				tcContent.setOrientation(LinearLayout.VERTICAL);
				tcContent.setLayoutParams(MW);
				tcContent.setGravity(Gravity.CENTER_VERTICAL);
				TextView title = new TextView(context);
				title.setLayoutParams(WW);
				// Title text is dark grey at 14 sp, and the abstract and count below are a lighter
				// grey at 12 sp.
				title.setTextColor(Color.rgb(51, 51, 51));
				title.setTextSize(14);
				title.setSingleLine();
				// Padding values here are raw pixels, not dp.
				title.setPadding(10, 0, 9, 0);
				title.setText(occurNews.getTitle());
				title.setEllipsize(TextUtils.TruncateAt.END);
				TextView content = new TextView(context);
				content.setLayoutParams(WW);
				content.setTextColor(Color.rgb(102, 102, 102));
				content.setTextSize(12);
				// The abstract is cut to two lines with a trailing ellipsis.
				content.setMaxLines(2);
				content.setPadding(10, 9, 9, 9);
				content.setEllipsize(TextUtils.TruncateAt.END);
				content.setText(occurNews.getAbstractContent());
				TextView vistSum = new TextView(context);
				vistSum.setLayoutParams(MW);
				vistSum.setTextColor(Color.rgb(102, 102, 102));
				vistSum.setPadding(10, 0, 0, 0);
				vistSum.setTextSize(12);
				// The visit count, followed by a one-character suffix, is right-aligned across the
				// full width.
				vistSum.setGravity(Gravity.RIGHT);
				vistSum.setText(occurNews.getVisitSum() + "阅");
				tcContent.addView(title);
				tcContent.addView(content);
				tcContent.addView(vistSum);
				newsItem.addView(itemImg);
				newsItem.addView(tcContent);
				news.addView(newsItem);
				// This tag is what onClick reads back to find the row's news.
				newsItem.setTag(occurNews);
				newsItem.setOnClickListener(this);
			}
		}
	}

	boolean flag = true;

	/**
	 * Shared by the headline image and every news row. The view's tag must be an OccurNews, which
	 * is passed to the detail activity in the Bundle under the key "object".
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("object", (OccurNews) v.getTag());
		IntentUtil.start_activity((Activity) context, HappingDetailActivity.class, bundle);
	}
}
