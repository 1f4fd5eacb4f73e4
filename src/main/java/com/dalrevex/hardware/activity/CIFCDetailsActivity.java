/*
 * Shows a market's details from the CIFCBean in the "cifc" extra: a title, its content text and a
 * paged header with a page indicator. The first page always shows imgUrl. A second, video page is
 * added only when videoImgUrl is non-empty and videoUrl is not null, and tapping it opens
 * PlayActivity with that URL. The agent label opens AgentInfoActivity with the market id.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.CIFCBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CIFCDetailsActivity extends BaseActivity implements View.OnClickListener {

	TextView tvTitle;
	 
	private JazzyViewPager main_container;

	private CirclePageIndicator circlePageIndicator;

	 
	TextView tv_content;
	TextView tv_agent;

	/**
	 * Set in findWidgets and read by initComponent and onClick, so a missing extra fails at the
	 * first dereference.
	 */
	CIFCBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_cifcdetails);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		bean = (CIFCBean) getIntent().getSerializableExtra("cifc");
		 
		 
		tvTitle = findView(R.id.tvTitle);
		 
		tv_content = findView(R.id.tv_content);
		tv_agent = findView(R.id.tv_agent);
		circlePageIndicator = findView(R.id.main_indicator);

		tvTitle.setText("五金城详情");
		main_container = findView(R.id.main_container);
		// Content is set in findWidgets; the image pages are built later, in initComponent.
		tv_content.setText(bean.getContent());
		 
	}

	@Override
	protected void initComponent() {

		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.item_advertise, null);
		ImageView indexs = view1.findViewById(R.id.advertisement);

		ImageLoader.getInstance().displayImage(bean.getImgUrl(), indexs, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
		views.add(view1);

		
		// A null or empty preview URL means no video page at all.
		if (bean.getVideoImgUrl() != null && !bean.getVideoImgUrl().equals("")) {

			View view = inflater.inflate(R.layout.item_advertise, null);
			ImageView index = view.findViewById(R.id.advertisement);
			ImageLoader.getInstance().displayImage(bean.getVideoImgUrl(), index, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
			ImageView ivPlay = view.findViewById(R.id.ivPlay);
			// The play icon needs a non-empty URL, but the page is added below for any non-null
			// URL. With videoUrl = "", the page appears and is clickable but shows no icon.
			if (bean.getVideoUrl() != null && !bean.getVideoUrl().equals("")) {
				ivPlay.setVisibility(View.VISIBLE);
			}

			if (bean.getVideoUrl() != null) {
				index.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundles = new Bundle();
						bundles.putString("url", bean.getVideoUrl());
						IntentUtil.start_activity(CIFCDetailsActivity.this, PlayActivity.class, bundles);
					}
				});
				// Inside the non-null check, so a preview with a null video URL is never added as
				// a page.
				views.add(view);
			}
		}

		main_container.setAdapter(new ViewpagerAdapter(views, this));
		// Binds the indicator to the pager after its adapter is set, so it tracks the one or two
		// pages built above.
		circlePageIndicator.setViewPager(main_container);

	}

	@Override
	protected void initListener() {
		tv_agent.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_agent:
			Bundle mBundle = new Bundle();
			// The id is stored under "hardwareCityId" for AgentInfoActivity.
			mBundle.putSerializable("hardwareCityId", bean.getId());
			IntentUtil.start_activity(CIFCDetailsActivity.this, AgentInfoActivity.class, mBundle);
			break;
		default:
			break;
		}
	}

}
