/*
 * Fragment that shows an enterprise's text and an auto-advancing picture pager, both built from
 * the EnterpriseProductBean passed in its arguments. findWidgets reads the bean, sets the text and
 * starts a Timer. initComponent then turns each image entry into a pager page, and video entries
 * get a play button that opens PlayActivity. Every three seconds the timer thread sends message 0
 * to mHandler, which moves the pager one page forward and wraps back to the first; onDestroy
 * cancels the timer.
 */
package com.dalrevex.hardware.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.PlayActivity;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EnterpriseFragment extends BaseFragment {

	private JazzyViewPager main_container;
	private CirclePageIndicator circlePageIndicator;
	private List<View> views;

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Set to the index of the last entry in appImgList whose type is not "rollImgUrl".
	 */
	private int pos = 1;
	private TextView tvEnterpriseInfo;
	private EnterpriseProductBean enterpriseProductBean;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateView(R.layout.frag_enterprisedetail);
	}

	@Override
	protected void findWidgets(View view) {
		views = new ArrayList<View>();

		main_container = findView(view, R.id.main_container);
		circlePageIndicator = findView(view,
				R.id.main_indicator);
		// The bean must be stored under "object"; if it is missing, the getContent call below
		// fails.
		enterpriseProductBean = (EnterpriseProductBean) getArguments()
				.getSerializable("object");
		tvEnterpriseInfo = findView(view, R.id.tvEnterpriseInfo);
		tvEnterpriseInfo.setText(enterpriseProductBean.getContent());
		timer = new Timer();// 轮询广告牌
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// The first tick comes after 3000 ms and then every 3000 ms. Pages are only added later in
		// initComponent, which is why the handler checks for an empty list.
		timer.schedule(timerTask, 3000, 3000);
	}

	/**
	 * Cancelling stops further ticks; otherwise the timer thread keeps sending messages after the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	protected void initComponent(View view) {

		List<EnterpriseProductBean.ImageList> appImgList = enterpriseProductBean
				.getAppImgList();
		if (appImgList != null) {
			for (int i = 0; i < appImgList.size(); i++) {
				// Entries whose type is exactly "rollImgUrl" become plain image pages, and any
				// other type is treated as a video page. A null type throws here.
				if(enterpriseProductBean.getAppImgList().get(i).getType().equals("rollImgUrl")){
					View looperView = LayoutInflater.from(getActivity())
							.inflate(R.layout.item_advertise, null);
					final ImageView iv = looperView
							.findViewById(R.id.advertisement);
					
					ImageLoader.getInstance().displayImage(enterpriseProductBean.getAppImgList().get(i).getUrl(), iv,
							ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					
					views.add(looperView);
					
				}else{
					// Example with types roll, video, roll: the first image gives [A], the video
					// is inserted at index 1 giving [A, V], and the second image is appended,
					// giving [A, V, B]. A video seen first lands at index 0, and with several
					// videos each new one takes index 1 and pushes the earlier ones back.
					pos = i;
					// A final copy of i, so the click listener reads this entry's video URL rather
					// than the loop's last index.
					final int videoPos = i;
					View view1 = LayoutInflater.from(getActivity())
							.inflate(R.layout.item_advertise, null);
					final ImageView iv = view1
							.findViewById(R.id.advertisement);
					ImageView ivPlay = view1.findViewById(R.id.ivPlay);
					ivPlay.setVisibility(View.VISIBLE);// 显示播放按钮
					ImageLoader.getInstance().displayImage(enterpriseProductBean.getAppImgList().get(i).getUrl(), iv,
							ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					view1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("url", enterpriseProductBean.getAppImgList().get(videoPos).getVideoUrl());
							IntentUtil.start_activity(getActivity(), PlayActivity.class, bundle);
						}
					});
					
					// 视频页放在第二位，列表不足时放在末尾
					views.add(Math.min(1, views.size()), view1);
				}

			}
		}

		// The adapter and indicator are set once, after every page has been built.
		main_container.setAdapter(new ViewpagerAdapter(views, getActivity()));
		circlePageIndicator.setViewPager(main_container);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {

	}

	/**
	 * Index of the page the timer last moved the pager to; it starts at 0, so the first tick shows
	 * page 1.
	 */
	private int counter = 0;// 循环变量

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (views.size() > 0) {
					// Wraps after the last page: with 3 pages the ticks show 1, 2, 0, 1, and so
					// on.
					if (counter >= views.size() - 1) {
						counter = 0;
					} else {
						counter++;
					}
					main_container.setCurrentItem(counter);
				}
				break;
			}
		};
	};

}
