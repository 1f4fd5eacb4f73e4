/*
 * Lists one brand's products and lets the user narrow the list by category through a dropdown
 * popup. On creation it sends two requests with the same brand id taken from the arguments: one
 * for the category list, which fills the popup, and one for the products, which fills the list.
 * Choosing a category calls back into callBack, which sends the product request again with that
 * category id and closes the popup. Tapping a product opens its detail screen with the product
 * object, the brand id and the title.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.BrandProductDetailActivity;
import com.dalrevex.hardware.adapter.ProductCollectAdapter;
import com.dalrevex.hardware.adapter.ProductCollectContentAdapter;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.bean.ProductCollectBean;
import com.dalrevex.hardware.bean.ProductCollectCategoryBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 	品牌商品搜索
 */

public class ProductCollectFrag<T> extends BaseFragment implements ProductCollectAdapter.PopUtilsOnItemCallBack{
	private ListView listView;
	private PopUtils popUtils;
	ProductCollectAdapter popAdapter;	//	此adapter为pop弹出框适配器
	public PopupWindow popupWindow;
	private ProductCollectContentAdapter adapter; //	此adapter为主页面listview的适配器
	private List<ProductCollectBean> productCollectBeans;	//	品牌商品实体类数据集
	private LinearLayout goodCatory;	//	分类控件
	private String brandId;			//	品牌id
	private String title; 		//	标题
	private List<ProductCollectCategoryBean> productCollectCategoryBeans;	//	品牌分类集合
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.frag_productcollect);
	}

	@Override
	protected void findWidgets(View view) {
		//	弹出框加载实例化
		popUtils = new PopUtils(new ArrayList<ProductCollectCategoryBean>(),getActivity());
		// The popup starts with an empty category list and is filled only once the getBrandTypeMsg
		// reply arrives.
		popupWindow = popUtils.getPopupWindow();
		
		listView = findView(view, R.id.listView);
		goodCatory = findView(view, R.id.goodCatory);
		// Both requests are sent from findWidgets, so the fragment must have an arguments bundle
		// holding "string" before its view is built.
		loadData();
		loadGoodContent();			//	商品内容数据加载
	}
	/**
	 * Called with no arguments, it loads every product of the brand. When given values, only the
	 * first is sent as productTypeId, and any others are ignored.
	 */
	private void loadGoodContent(String...str) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The value under "string" is what the server receives as brandId, while the brandId field
		// comes from "id" and is only forwarded to the detail screen.
		String id = getArguments().getString("string");
		brandId = getArguments().getString("id");	//	品牌id
		title = getArguments().getString("title");
		params.put("brandId", id);
		// Page size 1000 on page 1 fetches the brand's products in one request, so this screen has
		// no paging.
		params.put("appPageSize", "1000");		//	每一页数据条数
		params.put("appPageNum", "1");			//	启始页码
		
		//	可选的分类id
		if (str!= null&&str.length>=1) {
			params.put("productTypeId", str[0]);
		}
		// The tag "getBrandProductMsg" is the value onLoadDataSuccess compares to choose the
		// product branch.
		getNetData(Urls.HOST + "getBrandProductMsg", "getBrandProductMsg", params, "数据加载中...", true);
	}

	@Override
	protected void initComponent(View view) {
		// Starts with an empty adapter so the list shows nothing until the first product reply
		// arrives.
		adapter = new ProductCollectContentAdapter(getActivity(), new ArrayList<ProductCollectBean>(), R.layout.item_productcollect);
		listView.setAdapter(adapter);
	}

	

	//	点击事件
	@Override
	protected void initListener() {
		goodCatory.setOnClickListener(new MyClickListener());	//	"分类"控件点击事件
		// The popup's own adapter reports category taps to this fragment through callBack.
		this.popAdapter = popUtils.getAdapter();
		//	PopUtils接口引用
		popAdapter.setPopUtilsOnItemCallBack(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes productCollectBeans, which is set only by a product reply, so
				// the list rows and this list hold the same items.
				ProductCollectBean productCollectBean = productCollectBeans.get(position);
				Bundle bundle = new Bundle();
				 bundle.putSerializable("object", productCollectBean); 
				bundle.putString("brandId", brandId); 
				bundle.putString("title", title); 
				IntentUtil.start_activity(getActivity(), BrandProductDetailActivity.class,bundle);
			}
		});
	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ParseService<T> parseService=new ParseService<T>();
		try {
			if (tag.equals("getBrandProductMsg")) {
				// Every product reply, the filtered ones included, replaces the whole list and
				// attaches a new adapter over it.
				productCollectBeans = (List<ProductCollectBean>) parseService.getDataList(jsonObject, new TypeToken<List<ProductCollectBean>>(){}.getType());
				ProductCollectContentAdapter adapter = new ProductCollectContentAdapter(getActivity(), productCollectBeans, R.layout.item_productcollect);
				listView.setAdapter(adapter);
			} else if (tag.equals("getBrandTypeMsg")) {
				// Categories are read from the array at info.data and handed to the popup, which
				// keeps the same order that callBack indexes into.
				productCollectCategoryBeans = (List<ProductCollectCategoryBean>) parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<ProductCollectCategoryBean>>(){}.getType());
				popUtils.setData(productCollectCategoryBeans);
			}
		} catch (Exception e) {
			// A parse failure is only printed, so the list or popup keeps its earlier data.
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		String id = getArguments().getString("string");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("brandId", id);
		getNetData(Urls.HOST + "getBrandTypeMsg", "getBrandTypeMsg", params, "数据加载中...", false);
		
	}

// 自定义 -----> 接口pop回调方法
	@Override
	public void callBack(int pos) {
		// pos is the tapped row in the popup. It matches productCollectCategoryBeans because the
		// popup was given that same list.
		String id = productCollectCategoryBeans.get(pos).getId();
		loadGoodContent(id);
		popupWindow.dismiss();
	}
	
	
// 	自定义listener ----> pop弹出框
	class MyClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.goodCatory:
				// Opens the category popup directly below the category control.
				popupWindow.showAsDropDown(goodCatory);
				break;
			}
		}
	}

}
