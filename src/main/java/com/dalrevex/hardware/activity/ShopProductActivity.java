/*
 * Shows a paged grid of products for the agent id passed in the launching Intent, loaded from the
 * getAgentProductList endpoint. onResume and pull-down both reset appPageNum to 1 and call
 * loadData, while pull-up raises it and calls loadData again. onLoadDataSuccess parses the page,
 * then either replaces the shown list and builds a fresh adapter (page 1) or appends to it (later
 * pages), and ends both refresh indicators. appPageNum is the shared state that decides replace
 * versus append. The menu button stores the shop id in preferences and opens PostActivity.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.ProductBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商品列表
 */
public class ShopProductActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	TextView tvTitle,tvMenu;
	PullToRefreshView mPullToRefreshView;
	GridView mProductGv;
	/**
	 * Built only when a page-1 response arrives; later pages reuse it through setmDatas.
	 */
	CommonAdapter<ProductBean> commadapter;				
	String id;
	/**
	 * 1-based page counter: 1 means the next response replaces the list, any other value means it
	 * is appended.
	 */
	int appPageNum = 1;
	int appPageSize = 12;
	/**
	 * bean holds the page just parsed; beanss is the list on screen. On page 1 beanss becomes the
	 * same list object as bean, so later addAll calls grow that list.
	 */
	List<ProductBean> bean,beanss;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_productlist);
	}
	@Override
	protected void findWidgets() {
		id = getIntent().getStringExtra("id");
		mProductGv = findView(R.id.gv_product);
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		mPullToRefreshView = findViewById(R.id.main_pull_refresh_view);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("店铺产品");
		tvMenu.setText("添加产品");
	}

	@Override
	protected void onResume() {
		// Reset before loading so that coming back to this screen reloads from the first page
		// instead of appending a page after the last one seen.
		appPageNum = 1;
		loadData();
		super.onResume();
	}
	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("agentId",id );
		params.put("appPageNum",appPageNum+"");
		params.put("appPageSize",appPageSize+"");
		getNetData(Urls.HOST + "getAgentProductList", "getAgentProductList", params, "数据加载中...",true);

	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			JSONObject object = jsonObject.getJSONObject("info");
			// The "data" value inside "info" is read as a string and parsed by Gson into
			// ProductBean objects.
			bean = new Gson().fromJson(object.getString("data"), new TypeToken<List<ProductBean>>(){
			}.getType());
			if(appPageNum ==1){
				beanss = bean;
				adapter();
			}if(appPageNum != 1){
			beanss.addAll(bean);
			}
			// Both indicators are closed whichever gesture started the request.
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
			commadapter.setmDatas(beanss);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The base handler runs after parsing, even when parsing threw.
		super.onLoadDataSuccess(tag, jsonObject);
	}
	private void adapter() {
		commadapter = new CommonAdapter<ProductBean>(ShopProductActivity.this,beanss,R.layout.item_shopproduct)
				{
					@Override
					public void convert(ViewHolder helper, final ProductBean object) {
						helper.setText(R.id.tv_name, object.getName());
						ImageView img = (ImageView) helper.getView(R.id.img);
						ImageLoader.getInstance().displayImage(object.getImgUrl(), img,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));					
					}

				};
				mProductGv.setAdapter(commadapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			Bundle bundle = new Bundle();
			// Hands the selection value 4 and this shop's id to PostActivity through preferences;
			// the Bundle passed along stays empty.
			PreferencesUtils.put("post_select_int", 4);
			PreferencesUtils.put("post_select_shopId", id);
			IntentUtil.start_activity(this, PostActivity.class, bundle);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page number changes only inside the delayed runnable, one second after the gesture,
		// just before the request is sent.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("上拉加载");
				appPageNum ++;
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
		// Stops both refresh indicators so neither keeps spinning, then falls through to the base
		// failure handling.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		super.onLoadDataFailed();
	}
}
