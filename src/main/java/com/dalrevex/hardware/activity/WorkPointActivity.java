/*
 * Lets the user pick a city from a grid, optionally narrowed by an area list and filtered by typed
 * text. findWidgets reads three launch flags from preferences. loadData uses them to choose
 * between loading job cities directly or loading areas first; the area handler then chains a city
 * request. City responses fill allData, which the grid shows, and sourceDateList, which the search
 * box filters by name or pinyin. A tapped city is returned to the caller with a result code, or
 * passed on to CIFCActivity, depending on those flags.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.SortAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.bean.CityArea;
import com.dalrevex.hardware.bean.CityBean;
import com.dalrevex.hardware.bean.SortModel;
import com.dalrevex.hardware.entity.HotCityBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.CharacterParser;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PinyinComparator;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class WorkPointActivity extends Base_ListViewActivity<CityBean> {
	private ListView listView;
	private SortAdapter adapter;
	// 汉字转换成拼音的类
	private CharacterParser characterParser;
	/**
	 * Built by filledData from the last city response and null until one arrives, which is why
	 * filterData returns early before then.
	 */
	private List<SortModel> sourceDateList;
	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	private EditText mClearEditText;
	/**
	 * Grid adapter over allData, so every refill of allData is followed by notifyDataSetChanged.
	 */
	CommonAdapter<CityBean> hotadapter;
	GridView gridView;
	private TextView tvTitle;
	private ArrayList<String> cityName;
	List<HotCityBean> hotbean;
	private List<CityBean> allData;
	/**
	 * Launch-mode flags copied from preferences; they decide which request loadData sends and what
	 * a grid tap does.
	 */
	String city_agment,city_postback,work_city_select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_workpoint);
	}

	@Override
	protected void findWidgets() {
		// Each flag is read and then reset to empty, so a later opening sees an empty value unless
		// the flag is written again.
		city_postback = PreferencesUtils.getString("city_postback", "");
		city_agment = PreferencesUtils.getString("city_agment", "");
		work_city_select = PreferencesUtils.getString("work_city_select", "");
		PreferencesUtils.put("city_agment", "");
		PreferencesUtils.put("city_postback", "");
		PreferencesUtils.put("work_city_select", "");
		allData = new ArrayList<CityBean>();
		cityName = new ArrayList<String>();
		tvTitle = findViewById(R.id.tvTitle);
		gridView = findView(R.id.gridView);
		listView = findView(R.id.listView);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("城市选择");
		loadData();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items come from the area list set in onLoadDataSuccess, with the synthetic "不限"
				// entry at position 0.
				CityArea sortModel = (CityArea) parent.getItemAtPosition(position);
				HashMap<String, String> params = new HashMap<String, String>();
				// The "不限" entry sends no cityArea parameter; the page size of 1000 asks for all
				// matching cities in one page.
				if(!sortModel.getArea().equals("不限"))
				params.put("cityArea",sortModel.getArea()+"");
				params.put("appPageNum", "1");
				params.put("appPageSize", "1000");
				getNetData(Urls.HOST + "getCityMsg","getCityMsg",params,"数据加载中",true);
				// The chosen position is handed to the adapter and the list redrawn; the city grid
				// updates when getCityMsg returns.
				adapter.setPos(position);
				adapter.notifyDataSetChanged();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CityBean sortModel = (CityBean) parent.getItemAtPosition(position);
				// Both flags empty: the city id and name go back to the caller under "id" and
				// "city" with result code 7.
				if (city_postback.equals("")&&city_agment.equals("")) {
					Bundle bundle = new Bundle();
					bundle.putString("id", sortModel.getId());
					bundle.putString("city", sortModel.getName());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(7, intent);
					onBackPressed();
				}else if(!city_postback.equals("")&&city_agment.equals("")){
					Bundle bundle = new Bundle();
					bundle.putString("city", sortModel.getName());
					bundle.putString("city_id", sortModel.getId());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(222, intent);
					PreferencesUtils.put("city_postback", "");
					onBackPressed();
				}else if(!city_agment.equals("")&&!city_agment.equals("")){
					Bundle bundle = new Bundle();
					bundle.putString("id", sortModel.getId());
					 PreferencesUtils.put("city_postback", "");
					IntentUtil.start_activity(WorkPointActivity.this,CIFCActivity.class, bundle);
				}
			}
		});

		adapter = new SortAdapter(this, new ArrayList<SortModel>());
		listView.setAdapter(adapter);
		// Each grid cell shows the CityBean's name; onLoadDataSuccess and filterData refill
		// allData in place.
		hotadapter = new CommonAdapter<CityBean>(this,allData,R.layout.item_hotcity) {
			@SuppressLint("NewApi")
			@Override
			public void convert(ViewHolder helper, CityBean object) {
				helper.setText(R.id.tv_hotcity, object.getName());
			}
		};
		gridView.setAdapter(hotadapter);
		mClearEditText = findView(R.id.editext);
		// EditText的改变状态
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs on every text change.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并排序
	 */
	private void filterData(String filterStr) {
		// 尚无数据源时不做过滤
		if (sourceDateList == null) {
			return;
		}
		// A name is kept when it contains the typed text or when its pinyin from characterParser
		// starts with it.
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter reuses sourceDateList itself, so the sort below reorders the source
			// list in place.
			filterDateList = sourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : sourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// allData is cleared and refilled rather than reassigned, then the grid is redrawn.
		allData.clear();
		allData.addAll(filterDateList);
		hotadapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {
		// A non-empty work_city_select loads job cities directly; otherwise areas load first and
		// their success handler requests the cities.
		if(!work_city_select.equals("")){
			getNetData(Urls.HOST + "getJobCityMsg","getJobCityMsg",null,"数据加载中",true);
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			getNetData(Urls.HOST + "getCityAreaMsg","getCityAreaMsg",params,"数据加载中",true);
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			// Both city responses share one shape: info.data is an array whose elements each hold
			// a "list" of cities, appended to allData in order.
			if(tag.equals("getCityMsg") || tag.equals("getJobCityMsg")){
				allData.clear();
				ParseService<CityBean> service = new ParseService<CityBean>();
				JSONObject parseobject = jsonObject.getJSONObject("info");
				JSONArray jsonArray = parseobject.getJSONArray("data");
				for(int i=0;i<jsonArray.length();i++){
				List<CityBean> list = service.getDataList(jsonArray.getJSONObject(i).getJSONArray("list"), new TypeToken<List<CityBean>>() {}.getType());
					allData.addAll(list);
				}
				// sourceDateList is rebuilt from the fresh data so later searches filter the
				// current cities.
				sourceDateList = filledData(allData);
				hotadapter.notifyDataSetChanged();
			}else if(tag.equals("getCityAreaMsg")){
				ParseService<CityArea> service = new ParseService<CityArea>();
				JSONObject jsonObject2 = jsonObject.getJSONObject("info");
				List<CityArea> list = service.getDataList(jsonObject2.getJSONArray("data"), new TypeToken<List<CityArea>>() {}.getType());
				// The synthetic "不限" area is prepended at index 0 so a tap on it requests cities
				// without an area filter.
				CityArea area = new CityArea();
				area.setArea("不限");
				list.add(0,area);
				adapter.setList(list);
				// Once the areas are shown, the first unfiltered city page of up to 1000 entries
				// is requested.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("appPageNum", "1");
				params.put("appPageSize", "1000");
				getNetData(Urls.HOST + "getCityMsg","getCityMsg",params,"数据加载中",true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("DefaultLocale")
	private List<SortModel> filledData(List<CityBean> datas) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < datas.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(datas.get(i).getName());
			sortModel.setId(datas.get(i).getId());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(datas.get(i).getLetter());
			// The sort key is the upper-cased first letter of the pinyin of getLetter(); e.g.
			// pinyin "beijing" gives "B", while a first character outside A–Z, such as a digit,
			// gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
}
