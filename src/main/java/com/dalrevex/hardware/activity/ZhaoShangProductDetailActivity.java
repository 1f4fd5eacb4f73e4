/*
 * Shows one product passed in the launch extras: its name, model, content, keyword tags and a
 * rotating image and video banner. findWidgets creates the empty banner list and starts a timer
 * that posts message 0 to mHandler every 3 seconds. The handler turns the pager on the UI thread.
 * initComponent then fills the banner list and binds the adapter and indicator, and onDestroy
 * cancels the timer.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ZhaoShangProductBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZhaoShangProductDetailActivity extends BaseActivity{

	private LinearLayout attrContainer;
	private TextView tvTitle;
	private JazzyViewPager jazzyViewPager;
	private CirclePageIndicator circlePageIndicator;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Index of the banner page the timer last moved to.
	 */
	private int counter = 0;
	private TextView tvName;
	private TextView tvModel;
	private TextView tvContent;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Until initComponent adds banner views the tick does nothing; with three views
				// counter steps 1, 2, 3, 4 and then resets to 0.
				if (views.size() > 0) {
					if (counter > views.size()) {
						counter = 0;
					} else {
						counter++;
					}
					jazzyViewPager.setCurrentItem(counter);
				}
				break;
			}
		}
	};
	List<View> views;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_brandproductdetail);
	}
	@Override
	protected void findWidgets() {
		attrContainer = findView(R.id.attrContainer);
		tvTitle = findView(R.id.tvTitle);
		tvName = findView(R.id.tvName);
		tvModel = findView(R.id.tvModel);
		tvContent = findView(R.id.tvContent);
		jazzyViewPager = findView(R.id.main_container);
		circlePageIndicator = findView(R.id.main_indicator);
		views = new ArrayList<View>();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// First tick after 3 s, then every 3 s.
		timer.schedule(timerTask, 3000, 3000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further ticks once the screen is destroyed.
		timer.cancel();
	}
	@Override
	protected void initComponent() {
		Bundle bundle = getIntent().getExtras();
		// The product must be present in the extras under "object".
		ZhaoShangProductBean zhaoShangProductBean = (ZhaoShangProductBean) bundle.getSerializable("object");
		tvTitle.setText(zhaoShangProductBean.getName());
		// Keywords joined by "@" become one attribute row each, e.g. "steel@10mm" gives rows
		// "steel" and "10mm"; a keyword without "@" gives one row, and an empty one gives none.
		if(!TextUtils.isEmpty(zhaoShangProductBean.getKeyword())&&zhaoShangProductBean.getKeyword().contains("@")){
			String[] keys = zhaoShangProductBean.getKeyword().split("@");
			for(int i=0;i<keys.length;i++){
				View view =LayoutInflater.from(this).inflate(R.layout.item_product_attr, null);
				TextView tvAttr = view.findViewById(R.id.tvAttr);
				tvAttr.setText(keys[i]);
				attrContainer.addView(view);
			}
		}else if(!TextUtils.isEmpty(zhaoShangProductBean.getKeyword())){
			View view =LayoutInflater.from(this).inflate(R.layout.item_product_attr, null);
			TextView tvAttr = view.findViewById(R.id.tvAttr);
			tvAttr.setText(zhaoShangProductBean.getKeyword());
			attrContainer.addView(view);
		}
		
		if(zhaoShangProductBean.getIms()!=null){
			for(int i=0;i<zhaoShangProductBean.getIms().size();i++){//广告栏加载
				View view = LayoutInflater.from(this).inflate(R.layout.item_advertise, null);
				ImageView advertisement = view.findViewById(R.id.advertisement);
				ImageView ivPlay = view.findViewById(R.id.ivPlay);
					// Plain images are inserted at the front and videos appended, so images come
					// before videos and appear in reverse input order; e.g. image A, video V,
					// image B yields B, A, V.
					if(zhaoShangProductBean.getIms().get(i).getType().equals("rollImgUrl")){//普通图片
						ImageLoader.getInstance().displayImage(zhaoShangProductBean.getIms().get(i).getUrl(), advertisement);
						views.add(0,view);
					}else{//视频的缩略图+播放小图标
						ImageLoader.getInstance().displayImage(zhaoShangProductBean.getIms().get(i).getUrl(), advertisement);
						ivPlay.setVisibility(View.VISIBLE);
						// Each video view keeps its own bundle, so a tap plays that item's
						// videoUrl.
						final Bundle bundle2 = new Bundle();
						bundle2.putString("url", zhaoShangProductBean.getIms().get(i).getVideoUrl());
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								IntentUtil.start_activity(ZhaoShangProductDetailActivity.this,PlayActivity.class, bundle2);
							}
						});
						views.add(view);
					}
				}
			// The adapter and indicator are set only when the product has an image list.
			ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(views,this);
			jazzyViewPager.setAdapter(viewpagerAdapter);
			circlePageIndicator.setViewPager(jazzyViewPager);
		}
		tvName.setText(zhaoShangProductBean.getName());
		tvModel.setText(zhaoShangProductBean.getModel());
		tvTitle.setText(zhaoShangProductBean.getName());
		tvContent.setText(zhaoShangProductBean.getContent());
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void loadData() {
		
	}

}
