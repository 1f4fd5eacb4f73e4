/*
 * Builds the app's home screen: it binds the layout's widgets, fetches the appIndex list from the
 * server and turns each entry into a banner page, with video entries placed in front of image
 * entries. A single-thread scheduled executor advances a shared counter every five seconds and
 * posts to mHandler, which moves the JazzyViewPager; isAutoPlay, flipped by drag and settle
 * events, gates that step, and onStart and onStop create and shut down the executor. Tiles, radio
 * buttons and the search button open other activities, and a popup menu picks which activity
 * receives the search text.
 */
package com.dalrevex.hardware.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.AssociationActivity;
import com.dalrevex.hardware.activity.BrandCategoryActivity;
import com.dalrevex.hardware.activity.BusinessAndBuyActivity;
import com.dalrevex.hardware.activity.EnterpriseProductActivity;
import com.dalrevex.hardware.activity.FreeQiangHuoDongActivity;
import com.dalrevex.hardware.activity.HappingActivity;
import com.dalrevex.hardware.activity.HappingDetailActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;
import com.dalrevex.hardware.activity.PlayActivity;
import com.dalrevex.hardware.activity.QiangRenQaingWanActivity;
import com.dalrevex.hardware.activity.WorkPointActivity;
import com.dalrevex.hardware.activity.XinPinPublishActivity;
import com.dalrevex.hardware.adapter.ViewpagerAdapter;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.bean.IndexBean;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.jazzpager.CirclePageIndicator;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页框架
 */
public class HomeFrg extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	TextView mhardwarecircle_tv;
	private Context mContext;
	private LinearLayout layHapping, layBrand, layZhaoShang, layMyIsAgent, layShangxiehui;
	private JazzyViewPager main_container;
	private CirclePageIndicator circlePageIndicator;
	List<View> views;
	private long exitTime = 0;

	private static final String HOME_ADVERTISEMENT_URL = Urls.HOST + "appIndex";
	private EditText home_search;
	TextView search;
	TextView switch_search;

	/**
	 * Set to the server-list index of the last non-rollImgUrl entry seen while building the
	 * banner; it is not adjusted for video pages being inserted at the front of views.
	 */
	private int pos = 0;// 视频轮播项的位置

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		return onCreateView(R.layout.activity_home);
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// onStop shuts the executor down without nulling it, so isShutdown is what tells a
			// returning page to build a fresh one; the null check covers a start before any banner
			// exists.
			if (executor == null || executor.isShutdown()) {
				isAutoPlay = true;
				startBanner();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void findWidgets(View view) {
		// views must exist before the first timer tick or the load response, since both read it.
		views = new ArrayList<>();
		mhardwarecircle_tv = findView(view, R.id.tv_hardwarecircle);
		layHapping = findView(view, R.id.layHapping);
		layBrand = findView(view, R.id.layBrand);
		layZhaoShang = findView(view, R.id.layZhaoShang);
		main_container = findView(view, R.id.main_container);
		circlePageIndicator = findView(view, R.id.main_indicator);
		layMyIsAgent = findView(view, R.id.layMyIsAgent);
		layShangxiehui = findView(view, R.id.layShangxiehui);
		home_search = findView(view, R.id.home_search);
		search = findView(view, R.id.search);
		switch_search = findView(view, R.id.switch_search);
		view.findViewById(R.id.tv_qiangren).setOnClickListener(this);
		((RadioGroup) view.findViewById(R.id.rg_main)).setOnCheckedChangeListener(this);
		// The response arrives in onLoadDataSuccess, which fills views and attaches the adapter.
		loadData();

	}

	/**
	 * 启动轮播图
	 */
	private void startBanner() {
		// A new executor on each call; both callers check executor first, so a second timer is not
		// started beside a running one.
		executor = Executors.newSingleThreadScheduledExecutor();
		// 每隔五秒去更换当前位置
		executor.scheduleAtFixedRate(new Thread(new Runnable() {
			public void run() {
				// While a drag has cleared isAutoPlay the task keeps running but skips its step.
				if (isAutoPlay) {
					// Wraps the page index: with three pages counter goes 0, 1, 2, then back to 0;
					// with no pages yet, size() - 1 is -1, so counter stays 0.
					counter = (counter < views.size() - 1) ? counter + 1 : 0;
					// The executor thread does not touch the pager; it only posts message 0, and
					// mHandler applies counter on the Handler's looper thread.
					mHandler.sendEmptyMessage(0);
				}
			}
		}), 1, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void initComponent(View view) {
		// Asks the Umeng update agent to check for a newer app version.
		UmengUpdateAgent.update(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The banner's thread ends while the page is out of sight; onStart starts a new one.
		if (executor != null) {
			executor.shutdown();
		}
	}

	@Override
	protected void initListener() {
		layHapping.setOnClickListener(this);
		mhardwarecircle_tv.setOnClickListener(this);
		layZhaoShang.setOnClickListener(this);
		layBrand.setOnClickListener(this);
		layMyIsAgent.setOnClickListener(this);
		search.setOnClickListener(this);
		layShangxiehui.setOnClickListener(this);
		switch_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopu();

			}
		});

		main_container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) { // ignored
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { // ignored
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// On idle after a drag that never settled, isAutoPlay is still false: the last
				// page jumps to the first and the first jumps to the last, so with four pages
				// index 3 goes to 0 and 0 goes to 3. A settle sets isAutoPlay true first, so
				// flings that settle skip this wrap.
				case ViewPager.SCROLL_STATE_IDLE: {
					// 滑动结束，手动滑到首尾时循环
					if ((main_container.getCurrentItem() == main_container.getAdapter().getCount() - 1) && !isAutoPlay) {
						main_container.setCurrentItem(0);
					} else if (main_container.getCurrentItem() == 0 && !isAutoPlay) {
						main_container.setCurrentItem(main_container.getAdapter().getCount() - 1);
					}
					break;
				}
				// Pauses the timer's page changes.
				case ViewPager.SCROLL_STATE_DRAGGING:
					// 手势滑动
					isAutoPlay = false;
					break;
				// Resumes the timer's page changes.
				case ViewPager.SCROLL_STATE_SETTLING:
					// 滚动状态
					isAutoPlay = true;
					break;
				}
			}
		});
	}

	private ScheduledExecutorService executor = null;

	/**
	 * Index of the page the timer shows next; only the timer updates it, so after a manual swipe
	 * the next tick continues from the timer's own count, not from the visible page.
	 */
	private int counter = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				/**
				 * 设置当前页面为指定页面
				 */
				main_container.setCurrentItem(counter);
				break;

			default:
				break;
			}

		};
	};
	/**
	 * Gates both the timer step and the idle-state wrap; set to true whenever the banner is
	 * started.
	 */
	private boolean isAutoPlay = true;

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The tag "appIndex" goes with the request; onLoadDataSuccess does not check the tag it
		// gets back.
		getNetData(HOME_ADVERTISEMENT_URL, "appIndex", params, "", false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			// 请求成功
			ParseService<IndexBean> parseService = new ParseService<IndexBean>();
			// Expects an "info" array; a missing key or a parse error lands in the catch below
			// before the adapter is set, leaving the pager empty.
			final JSONArray infoArray = jsonObject.getJSONArray("info");
			final List<IndexBean> imgs = parseService.getDataList(infoArray, new TypeToken<List<IndexBean>>() {
			}.getType());

			for (int i = 0; i < imgs.size(); i++) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				// Only type "rollImgUrl" makes a plain image page; every other type is built as a
				// video page with the play icon shown.
				if (imgs.get(i).getType().equals("rollImgUrl")) {
					View view = inflater.inflate(R.layout.item_advertise, null);
					ImageView index = view.findViewById(R.id.advertisement);
					ImageLoader.getInstance().displayImage(imgs.get(i).getUrl(), index,
							ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					final OccurNews occ = new OccurNews();
					// The entry's linkUrl is passed as the OccurNews id, so the detail screen
					// receives the link through that field.
					occ.setId(imgs.get(i).getLinkUrl());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("object", occ);
							IntentUtil.start_activity(getActivity(), HappingDetailActivity.class, bundle);
						}
					});
					views.add(view);
				} else {
					pos = i;
					// A final copy of i, so each page's click reads its own entry's video URL.
					final int videoPos = i;
					View view = inflater.inflate(R.layout.item_advertise, null);
					ImageView index = view.findViewById(R.id.advertisement);
					ImageView imgv_play = view.findViewById(R.id.ivPlay);
					imgv_play.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(imgs.get(i).getUrl(), index,
							ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("url", imgs.get(videoPos).getVideoUrl());
							IntentUtil.start_activity(getActivity(), PlayActivity.class, bundle);

						}
					});
					// Videos go to index 0, so the last video in the list ends up first: entries
					// [img, vid1, vid2] give views [vid2, vid1, img].
					views.add(0, view);
				}
			}
			main_container.setAdapter(new ViewpagerAdapter(views, getActivity()));
			circlePageIndicator.setViewPager(main_container);
			// Starts the timer only if onStart has not already made one.
			if (executor == null) {
				isAutoPlay = true;
				startBanner();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// RadioGroup reports only changes, so checking the already-checked button opens nothing.
		case R.id.radio_button1:
			IntentUtil.start_activity(getActivity(), FreeQiangHuoDongActivity.class);
			break;
		case R.id.radio_button2:
			IntentUtil.start_activity(getActivity(), PersonCenterActivity.class);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; tv_qiangren's listener is set in findWidgets, the others in
		// initListener.
		switch (v.getId()) {
		case R.id.tvMenu: {
			IntentUtil.start_activity(getActivity(), PersonCenterActivity.class);
		}
			break;
		case R.id.search: {
			homeSearch();
			break;
		}

		case R.id.layZhaoShang: {
			IntentUtil.start_activity(getActivity(), BusinessAndBuyActivity.class);
		}
			break;
		case R.id.layBrand: {
			IntentUtil.start_activity(getActivity(), BrandCategoryActivity.class);
		}
			break;
		case R.id.layMyIsAgent: {
			// Both keys are written as "1" before the launch, so they are already stored when
			// WorkPointActivity opens.
			PreferencesUtils.put("city_postback", "1");
			PreferencesUtils.put("city_agment", "1");
			IntentUtil.start_activity(getActivity(), WorkPointActivity.class);
		}
			break;
		case R.id.layHapping: {
			IntentUtil.start_activity(getActivity(), HappingActivity.class);
		}
			break;
		case R.id.tv_hardwarecircle: {
			IntentUtil.start_activity(getActivity(),XinPinPublishActivity.class);
		}
			break;

		case R.id.layShangxiehui: {
			IntentUtil.start_activity(getActivity(), AssociationActivity.class);
			break;
		}
		case R.id.tv_qiangren:
			IntentUtil.start_activity(getActivity(), QiangRenQaingWanActivity.class);
			break;
		}
	}

	// 记录用户搜索类型，默认为招商采购
	private int defaultSearchType = 0;

	/**
	 * Sends the typed text, possibly empty, as the "searchName" extra to the activity chosen by
	 * defaultSearchType; any value other than 0 or 1 does nothing.
	 */
	private void homeSearch() {
		switch (defaultSearchType) {
		case 0: {
			Intent intent = new Intent(getActivity(), BusinessAndBuyActivity.class);
			intent.putExtra("searchName", home_search.getText().toString());
			getActivity().startActivity(intent);
		}
			break;
		case 1: {
			Intent agentIntent = new Intent(getActivity(), EnterpriseProductActivity.class);
			agentIntent.putExtra("searchName", home_search.getText().toString());
			getActivity().startActivity(agentIntent);
		}
			break;

		}
	}

	/**
	 * Plain factory; the fragment takes no arguments.
	 */
	public static final HomeFrg newInstance() {
		return new HomeFrg();
	}

	/*************************** 添加弹出菜单的函数 ******************************/

	private void showPopu() {

		// 下拉view
		View content = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popupwindow_right_menu, null);
		// 绑定菜单栏子项
		ListView list = content.findViewById(R.id.popup);
		MenuAdapter menuadapter = new MenuAdapter();
		list.setAdapter(menuadapter);
		// 新建popup窗口
		final PopupWindow pop = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// An anim resource is passed where the popup expects an animation style.
		pop.setAnimationStyle(R.anim.slide_out_to_bottom);
		// 有了这句话才能点边上可以使pop窗口消失
		pop.setBackgroundDrawable(new ColorDrawable(0));
		// Drops the popup 38 pixels below switch_search's bottom-left corner.
		pop.showAsDropDown(switch_search, 0, 38);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Outside-touch and focus are set after showing, so update() is needed to apply them to
		// the window already on screen.
		pop.update();

		// pop子项监听
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row 0 selects search type 0; any other row selects type 1, and the button label
				// and hint change to match before the popup closes.
				if (position == 0) {// 招商采购
					switch_search.setText("招商采购");
					defaultSearchType = 0;
					home_search.setHint("搜索招商采购信息");
				} else {// 企业品牌
					switch_search.setText("企业品牌");
					defaultSearchType = 1;
					home_search.setHint("搜索企业品牌信息");
				}
				pop.dismiss();
			}
		});
	}

	class MenuAdapter extends BaseAdapter {
		/**
		 * This order must match the position checks in showPopu's click listener and in getView's
		 * icon choice.
		 */
		String[] array = { "招商采购", "企业品牌" };

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflates a fresh row on every call without reusing convertView; with two rows the
			// cost stays small.
			View view = inflater.inflate(R.layout.popupwindow_list_item, null);
			ImageView img = view.findViewById(R.id.categoty_img);
			// Row 0 gets the caigou icon and any other row the qiye icon, matching the labels'
			// order.
			if (position == 0) {
				img.setBackground(getResources().getDrawable(R.drawable.caigou));
			} else {
				img.setBackground(getResources().getDrawable(R.drawable.qiye));
			}
			TextView title = view.findViewById(R.id.categoty_name);
			title.setText((String) getItem(position));
			return view;
		}
	}

}
