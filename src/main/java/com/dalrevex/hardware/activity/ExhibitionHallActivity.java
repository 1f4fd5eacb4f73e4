/*
 * Lists the brands exhibiting at one exhibition, fetched from the server a page at a time, with up
 * to seven hall buttons plus "all" and a brand-name search to filter them. Opening the screen
 * first requests the hall list. Its response fills allResource, labels the hall buttons and then
 * asks for page 1 of brands across all halls. Every brand request uses the tag
 * "getExhibitionAgentList", so button clicks, search, pull-to-refresh and load-more all reach the
 * same branch of onLoadDataSuccess, which reads the shared page counter to choose between
 * replacing and appending rows. The fields exhibitionHallId, brandName and allHalls keep the
 * current filter so that refresh and load-more repeat it.
 */
package com.dalrevex.hardware.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.EnterpriseProductBean;
import com.dalrevex.hardware.bean.ExhibitionAgent;
import com.dalrevex.hardware.bean.ExhibitionHall;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展馆详情
 */
public class ExhibitionHallActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Pull-to-refresh list; this activity is its refresh and load-more listener, and its rows come
	 * from adapter.
	 */
	private XListView listview;
	/**
	 * Page number of the last brand request, starting at 1. onRefresh and every filter click reset
	 * it to 1, and onLoadMore increments it before asking. The response handler replaces the rows
	 * when it is 1 and appends them otherwise.
	 */
	private int page = 1;
	/**
	 * Page length used to judge whether more pages exist; requests send the literal "10" as
	 * appPageSize, so the two must be changed together.
	 */
	private int size = 10;
	private boolean shuaxin = true;
	List<ExhibitionAgent> beans = new ArrayList<ExhibitionAgent>();
	private EditText search;
	private Context mContext;
	private String exhibitionId;
	/**
	 * 全部
	 */
	private Button btn_all;
	private Button btn_01;
	private Button btn_02;
	private Button btn_03;
	private Button btn_04;

	private Button btn_05;
	private Button btn_06;
	private Button btn_07;
	private List<Button> btns;// 所有的按钮集合
	private TextView tvMenu;// 搜索

	/**
	 * True before the hall list first arrives and after "all" or the search is pressed. It lets
	 * allResource be filled only once, and while it is false refresh and load-more also send
	 * exhibitionHallId.
	 */
	boolean allHalls = true;
	private ExhibitionHallAdapter adapter = new ExhibitionHallAdapter();
	/**
	 * Rows shown by the adapter, which reads this field on every call, so reassigning it to a
	 * freshly parsed page-1 list takes effect at the next notifyDataSetChanged.
	 */
	private List<ExhibitionAgent> resource = new ArrayList<ExhibitionAgent>();
	/**
	 * Halls in server order; entry i backs button btn_0(i+1), so a hall button click reads the
	 * entry at its own index, and initButton makes visible only buttons that have an entry.
	 */
	private List<ExhibitionHall> allResource = new ArrayList<ExhibitionHall>();
	private LinearLayout linear_2;
	private String exhibitionHallId = "";// 点击展馆按钮时为展馆的id.
	private String brandName = "";// 搜索时为搜索的品牌名，点击展馆按钮或全部时清空

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_exhibition_hall);
	}

	@Override
	protected void findWidgets() {
		mContext = this;
		// The exhibition id comes from the launching intent and is sent with every request this
		// screen makes.
		exhibitionId = getIntent().getStringExtra("exhibitionId");
		btn_all = findView(R.id.btn_all);
		btn_01 = findView(R.id.btn_01);
		btn_02 = findView(R.id.btn_02);
		btn_03 = findView(R.id.btn_03);
		btn_04 = findView(R.id.btn_04);
		btn_05 = findView(R.id.btn_05);
		btn_06 = findView(R.id.btn_06);
		btn_07 = findView(R.id.btn_07);

		tvMenu = findView(R.id.tvMenu);
		search = findView(R.id.search);

		linear_2 = findView(R.id.linear_2);
		listview = findView(R.id.listview);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);

		// Every selectable button is listed so that checkBtns can reset all of them when one is
		// chosen.
		btns = new ArrayList<Button>();
		btns.add(btn_all);
		btns.add(btn_01);
		btns.add(btn_02);
		btns.add(btn_03);
		btns.add(btn_04);
		btns.add(btn_05);
		btns.add(btn_06);
		btns.add(btn_07);
		// "all" starts highlighted because the first brand list covers every hall.
		btn_all.setBackgroundResource(R.drawable.exhibition_btn_selector_h);
	}

	@Override
	protected void initComponent() {
		// Both gestures start enabled; onLoadDataSuccess turns load-more off once a short page
		// shows that the end has been reached.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);

		// Starts the chain: the hall list first, then the brands from within its response.
		loadData();
	}

	@Override
	protected void initListener() {
		btn_all.setOnClickListener(this);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);
		btn_04.setOnClickListener(this);
		btn_05.setOnClickListener(this);
		btn_06.setOnClickListener(this);
		btn_07.setOnClickListener(this);
		tvMenu.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		// 获取展馆名称
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("exhibitionId", exhibitionId);
		// The hall list response is handled by the "getExhibitionHallList" branch of
		// onLoadDataSuccess.
		getNetData(Urls.HOST + "getExhibitionHallList", "getExhibitionHallList", params, "", false);// 获取展馆数据

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			// Dispatches on the tag given to getNetData, so each request kind has its own branch.
			if (tag.equals("getExhibitionHallList")) {

				// The local resource here holds halls and hides the field of the same name, which
				// holds brand rows.
				ParseService freParseService = new ParseService();
				JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("data");
				List<ExhibitionHall> resource = freParseService.getDataList(jsonArray, new TypeToken<List<ExhibitionHall>>() {
				}.getType());
				// An empty or missing hall list sends no brand request, so the brand list stays
				// empty, and initButton, called with an empty allResource, shows no hall button.
				if (resource != null && resource.size() > 0) {
					// allResource is filled only once. A later hall-list response adds no
					// duplicate halls while allHalls stays false.
					if (allHalls) {
						allHalls = false;
						allResource.addAll(resource);
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("exhibitionId", exhibitionId);
					params.put("appPageNum", "1");
					params.put("appPageSize", "10");
					// First brand page across all halls, with no hall id or brand name.
					getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据
				}
				// 赋值

				initButton(allResource);

			} else if (tag.equals("getExhibitionAgentList")) {// 获取展馆下面的数据

				ParseService freParseService = new ParseService();
				JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("data");
				List<ExhibitionAgent> data = freParseService.getDataList(jsonArray, new TypeToken<List<ExhibitionAgent>>() {
				}.getType());

				// Stops the refresh and load-more spinners before the rows change.
				loadSet();

				// Page 1 replaces the rows with the new list. Later pages are appended further
				// down, after the checks below have looked at the rows already shown.
				if (page == 1) {
					resource = data;
				}

				// A first page of 7 rows gives 0 < 7 < 10, so load-more is switched off. With 20
				// rows already shown, a page of 5 matches the second test (20 > 10 and 5 < 10) and
				// switches it off too. An empty first page matches neither test and leaves
				// load-more as it was.
				if (resource.size() < size && resource.size() > 0) {
					listview.setPullLoadEnable(false);
					listview.setPullRefreshEnable(true);
				} else if (resource.size() > size && data.size() < size) {
					listview.setPullRefreshEnable(true);
					listview.setPullLoadEnable(false);
				} else {
					if (shuaxin) {
						shuaxin = false;
					}
				}
				if (page != 1) {
					resource.addAll(data);
				}
				loadSet();
				// The adapter redraws from resource, which now holds the replaced or extended
				// list.
				adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {

			// Any parsing failure is only printed, and the rows already shown stay as they were.
			e.printStackTrace();
		}

	}

	/**
	 * 展示按钮
	 */
	private void initButton(List<ExhibitionHall> resource) {
		// For N halls, from 1 to 7, the first N buttons are shown with the hall names in list
		// order, and the second row linear_2 appears once there are 4 or more. With 0 or more than
		// 7 halls no case matches, so no hall button is touched.
		switch (resource.size()) {
		case 1:
			btn_01.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			break;
		case 2:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			break;
		case 3:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_03.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			btn_03.setText(resource.get(2).getName());
			break;
		case 4:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_03.setVisibility(View.VISIBLE);
			linear_2.setVisibility(View.VISIBLE);
			btn_04.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			btn_03.setText(resource.get(2).getName());
			btn_04.setText(resource.get(3).getName());
			break;
		case 5:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_03.setVisibility(View.VISIBLE);
			linear_2.setVisibility(View.VISIBLE);
			btn_04.setVisibility(View.VISIBLE);
			btn_05.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			btn_03.setText(resource.get(2).getName());
			btn_04.setText(resource.get(3).getName());
			btn_05.setText(resource.get(4).getName());
			break;
		case 6:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_03.setVisibility(View.VISIBLE);
			linear_2.setVisibility(View.VISIBLE);
			btn_04.setVisibility(View.VISIBLE);
			btn_05.setVisibility(View.VISIBLE);
			btn_06.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			btn_03.setText(resource.get(2).getName());
			btn_04.setText(resource.get(3).getName());
			btn_05.setText(resource.get(4).getName());
			btn_06.setText(resource.get(5).getName());
			break;

		case 7:
			btn_01.setVisibility(View.VISIBLE);
			btn_02.setVisibility(View.VISIBLE);
			btn_03.setVisibility(View.VISIBLE);
			linear_2.setVisibility(View.VISIBLE);
			btn_04.setVisibility(View.VISIBLE);
			btn_05.setVisibility(View.VISIBLE);
			btn_06.setVisibility(View.VISIBLE);
			btn_07.setVisibility(View.VISIBLE);
			btn_01.setText(resource.get(0).getName());
			btn_02.setText(resource.get(1).getName());
			btn_03.setText(resource.get(2).getName());
			btn_04.setText(resource.get(3).getName());
			btn_05.setText(resource.get(4).getName());
			btn_06.setText(resource.get(5).getName());
			btn_07.setText(resource.get(6).getName());
			break;

		default:
			break;
		}
	}

	/**
	 * 判断按钮状态
	 * 
	 * @param id
	 */
	private void checkBtns(int id) {
		// Highlights the button whose id matches and resets all the others; the search view tvMenu
		// matches none, so after a search no button, not even "all", stays highlighted.
		for (Button btn : btns) {
			if (id == btn.getId()) {
				btn.setBackgroundResource(R.drawable.exhibition_btn_selector_h);
			} else {
				btn.setBackgroundResource(R.drawable.exhibition_btn_selector);
			}
		}
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Button backgrounds, pull gestures and brandName are reset for every click, search
		// included, before the switch picks the request.
		checkBtns(v.getId());
		listview.setPullRefreshEnable(true);
		// A new filter starts a fresh list that may have more pages, so load-more is enabled
		// again.
		listview.setPullLoadEnable(true);
		// A hall button or "all" drops the search term; the search sets it below.
		brandName = "";
		switch (v.getId()) {
		case R.id.tvMenu:// 搜索
			page = 1;
			params.put("exhibitionId", exhibitionId);
			// Search spans all halls: exhibitionHallId is not sent, here nor on refresh and load-more.
			allHalls = true;
			// Read at click time; an empty box sends brandName "".
			brandName = search.getText().toString();
			params.put("brandName", brandName);
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;
		case R.id.btn_all:// 全部
			page = 1;
			params.put("exhibitionId", exhibitionId);
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			allHalls = true;
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据
			break;
		case R.id.btn_01:
			page = 1;
			// Stored so that refresh and load-more repeat this hall's filter; the button is only
			// visible when allResource has an entry at this index.
			exhibitionHallId = allResource.get(0).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(0).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据
			break;

		case R.id.btn_02:
			page = 1;
			exhibitionHallId = allResource.get(1).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(1).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据
			break;
		case R.id.btn_03:
			page = 1;
			exhibitionHallId = allResource.get(2).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(2).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;
		case R.id.btn_04:
			page = 1;
			exhibitionHallId = allResource.get(3).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(3).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;
		case R.id.btn_05:
			page = 1;
			exhibitionHallId = allResource.get(4).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(4).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;
		case R.id.btn_06:
			page = 1;
			exhibitionHallId = allResource.get(5).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(5).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;
		case R.id.btn_07:
			page = 1;
			exhibitionHallId = allResource.get(6).getId();
			allHalls = false;
			params.put("exhibitionId", exhibitionId);
			params.put("exhibitionHallId", allResource.get(6).getId());
			params.put("appPageNum", "1");
			params.put("appPageSize", "10");
			getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

			break;

		default:
			break;
		}
	}

	class ExhibitionHallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the field at each call, so it follows the reassignment made for page 1.
			return resource.size();
		}

		@Override
		public Object getItem(int position) {
			return resource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Last item bound by getView; it changes with each row, so the map button below reads its
		 * item from the view tag instead.
		 */
		ExhibitionAgent item;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			item = (ExhibitionAgent) getItem(position);
			ViewHolder holder;
			// A row is inflated only when no recycled view is given; recycled rows reuse the
			// ViewHolder stored as their tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.exhibition_agent_item, null);
				holder.minPic = convertView.findViewById(R.id.min_pic);
				holder.title = convertView.findViewById(R.id.title);
				holder.zhanguan = convertView.findViewById(R.id.zhanguan);
				holder.zhanwei = convertView.findViewById(R.id.zhanwei);
				holder.gps = convertView.findViewById(R.id.gps);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item.getBrand().getLogoImg() != null) {
				ImageLoader.getInstance().displayImage(item.getBrand().getLogoImg(), holder.minPic, ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
			}
			if (item.getBrand().getName() != null) {
				holder.title.setText(item.getBrand().getName());
			}
			if (item.getPosition() != null) {
				holder.zhanwei.setText(item.getPosition());
			}
			if (item.getExhibitionHall().getName() != null) {
				holder.zhanguan.setText(item.getExhibitionHall().getName());
			}

			// The row's own item is tagged onto the button, so the listener opens the booth map
			// for the right brand even after the view is recycled for another row.
			holder.gps.setTag(item);
			holder.gps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// ExhibitionPicActivity reads this back as its "bean" extra.
					bundle.putSerializable("bean", (ExhibitionAgent) v.getTag());
					IntentUtil.start_activity((Activity) mContext, ExhibitionPicActivity.class, bundle);
				}
			});
			return convertView;
		}

	}

	class ViewHolder {

		ImageView minPic;
		TextView title;
		TextView zhanwei;
		TextView zhanguan;
		LinearLayout gps;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the brand detail page, passing the brand as "object", its position string as "id"
		// and its name as "title".
		EnterpriseProductBean bean = ((ExhibitionAgent) parent.getItemAtPosition(position)).getBrand();
		Bundle bundle = new Bundle();
		bundle.putSerializable("object", bean);
		bundle.putString("id", bean.getPosition());
		bundle.putString("title", bean.getName());
		IntentUtil.start_activity(this, BrandDetailActivity.class, bundle);
	}

	@Override
	public void onRefresh() {
		// With page back at 1, the response replaces the rows instead of appending to them.
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("exhibitionId", exhibitionId);
		// The hall filter is sent only while allHalls is false, using the last hall button clicked; the
		// search term is sent as the last search set it.
		if (!allHalls) {
			params.put("exhibitionHallId", exhibitionHallId);
		}
		params.put("brandName", brandName);
		params.put("appPageNum", page + "");
		params.put("appPageSize", "10");
		getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

	}

	@Override
	public void onLoadMore() {
		// Incremented before the request: after page 1, the first load-more asks for appPageNum
		// "2", and the response handler, seeing page 2, appends.
		page++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("exhibitionId", exhibitionId);

		if (!allHalls) {
			params.put("exhibitionHallId", exhibitionHallId);
		}
		params.put("brandName", brandName);
		params.put("appPageNum", page + "");
		params.put("appPageSize", "10");
		getNetData(Urls.HOST + "getExhibitionBrandList", "getExhibitionAgentList", params, "", false);// 获取展馆下面的数据

	}

	private String getTime() {
		// 格式化时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		// 获取当前时间
		return format.format(new Date());
	}

	@Override
	public void voidData() {
		// The voidData override also stops both spinners and updates the refresh time.
		loadSet();

	}

	private void loadSet() {
		// Ends whichever gesture is running, refresh or load-more, and stamps the current time.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}
}
