/*
 * Shows one agent on two swipeable pages: a details page filled with the "content" intent extra,
 * and a product page that loads the products of the agent named by the "id" extra into a grid, one
 * page at a time. The ViewPager and the RadioGroup drive each other. Selecting a page clicks the
 * matching radio button, and a checked change moves the pager; for the product tab it also resets
 * to page 1 and requests data. Pulling the product page down restarts at page 1, and pulling it up
 * advances appPageNum. onLoadDataSuccess then replaces or extends beanss, and voidData closes both
 * refresh indicators.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.ProductBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentDetailsActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	RadioGroup rg_agment;
	ViewPager viewpager;
	TextView tvTitle;
	String content;
	String id;
	TextView intro;
	PullToRefreshView mPullToRefreshView;

	GridView gv_product;
	List<ProductBean> bean;
	/**
	 * Accumulated product list shown in the grid; after page 1 it is the same list object as that
	 * page's result, so later pages are appended into it.
	 */
	List<ProductBean> beanss;
	CommonAdapter<ProductBean> commadapter;
	/**
	 * 1-based page number sent with the next request; with appPageSize 12, page 3 asks for the
	 * server's third block of 12.
	 */
	int appPageNum = 1;
	int appPageSize = 12;
	View Details;
	View Dynamic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_agentdetails);
	}

	@Override
	protected void findWidgets() {
		content = getIntent().getStringExtra("content");
		id = getIntent().getStringExtra("id");
		rg_agment = findView(R.id.rg_agment);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("代理商详情");
		viewpager = findView(R.id.agement_viewpager);
		// Both panels are inflated without a parent, so their child views are looked up on the
		// panel views rather than through findView.
		Details = LayoutInflater.from(this).inflate(
				R.layout.panel_agment_details, null);
		Dynamic = LayoutInflater.from(this).inflate(
				R.layout.panel_agment_dynamic, null);
		intro = Details.findViewById(R.id.tv_intro);// 代理商介绍
		mPullToRefreshView = Dynamic
				.findViewById(R.id.main_pull_refresh_view);// 自定义下拉刷新上拉加载
		gv_product = Dynamic.findViewById(R.id.gv_product);// 代理商的产品
	}

	@Override
	protected void initComponent() {
		// 默认应该选中详情，点击带表动态时在进行数据请求
		intro.setText(content);
		initChargeViewPager();
	}

	/**
	 * 初始化可以滑动的页面
	 */
	private void initChargeViewPager() {
		List<View> pagerViews = new ArrayList<View>();
		pagerViews.add(Details);
		pagerViews.add(Dynamic);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(
				pagerViews);
		viewpager.setAdapter(commonPagerAdapter);
		viewpager.setCurrentItem(0);
		// 设置刷新监听
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the activity always shows the details page; if the product page was
		// showing, the page change also clicks the details radio button through onPageSelected.
		viewpager.setCurrentItem(0);
	}

	@Override
	protected void initListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				viewpager.setCurrentItem(pos);
				// Relies on the RadioGroup children being in page order (details at 0, products at
				// 1); a radio button that is already checked ignores the click, so no change event
				// and no reload follow.
				rg_agment.getChildAt(pos).performClick();
			}

			@Override
			public void onPageScrolled(int pos, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 点击切换展开按钮
		rg_agment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_details:
					viewpager.setCurrentItem(0);
					break;

				case R.id.rbtn_dynamic:
					// Entering the product tab always restarts paging, so onLoadDataSuccess
					// replaces the list instead of appending.
					appPageNum = 1;
					viewpager.setCurrentItem(1);
					loadData();
					break;
				}
			}
		});
	}

	// 网络请求重写
	@Override
	public void loadData() {
		// For example, the first footer load after opening the tab sends agentId, "2" and "12";
		// the reply comes back to onLoadDataSuccess.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("agentId", id);
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", appPageSize + "");
		getNetData(Urls.HOST + "getAgentProductList",
				"getAgentProductList", params, "数据加载中...", true);
	}

	/**
	 * 网络数据加载成功
	 * */
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			JSONObject object = jsonObject.getJSONObject("info");
			Gson gson = new Gson();
			bean = gson.fromJson(object.getString("data"),
					new TypeToken<List<ProductBean>>() {
					}.getType());
			// Page 1 builds a fresh adapter around the new list, and any later page is appended,
			// e.g. 12 + 12 rows after one footer load.
			if (appPageNum == 1) {
				beanss = bean;
				adapter();
			}
			if (appPageNum != 1) {
				beanss.addAll(bean);
			}
			// Both indicators are closed whichever gesture started the load; a JSON or Gson
			// exception skips this, but the base success handler still runs.
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
			commadapter.setmDatas(beanss);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	private void adapter() {
		commadapter = new CommonAdapter<ProductBean>(this, bean,
				R.layout.item_shopproduct) {

			@Override
			public void convert(ViewHolder helper, ProductBean object) {
				helper.setText(R.id.tv_name, object.getName());
				ImageView img = helper.getView(R.id.img);
				ImageLoader.getInstance().displayImage(object.getImgUrl(), img,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
			}
		};
		gv_product.setAdapter(commadapter);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The request starts one second after the gesture, and appPageNum is bumped only at that
		// point.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				appPageNum++;
				loadData();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				appPageNum = 1;
				loadData();
			}
		}, 1000);
	}

	@Override
	public void voidData() {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		super.onLoadDataFailed();
	}
}
