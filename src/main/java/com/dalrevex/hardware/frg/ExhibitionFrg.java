/*
 * Fragment that lists exhibitions in two lists, current and past, filled from one network request.
 * initComponent calls loadData, which sends the page number to the getExhibitionList endpoint
 * through the base class. onLoadDataSuccess handles a response flagged getExhibitionList by
 * parsing its info.data array into Exhibition objects and passing them to initResource.
 * initResource splits them by end time into the two fragment-owned lists and binds a new adapter
 * to each list view. The current-list adapter connects booking, detail, feedback and ticket
 * buttons, while the history adapter only shows the picture, title, address and dates.
 */
package com.dalrevex.hardware.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.ExhibitionEnrollActivity;
import com.dalrevex.hardware.activity.ExhibitionHallActivity;
import com.dalrevex.hardware.activity.PostActivity;
import com.dalrevex.hardware.adapter.FreeQaingAdapter;
import com.dalrevex.hardware.base.Base_Fragment_ListView;
import com.dalrevex.hardware.bean.Exhibition;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.DateUtil;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.view.ListViewForScrollView;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitionFrg<T> extends Base_Fragment_ListView<T> implements XListView.IXListViewListener,
		FreeQaingAdapter.CallBack {

	private Context mContext;
	private ExhibitionAdapter adapter;
	private ExhibitionHisAdapter hisAdapter;

	/**
	 * Both lists belong to the fragment and are passed by reference to the adapters, so
	 * initResource clears and refills them in place.
	 */
	private List<Exhibition> hisExhibitionResource = new ArrayList<Exhibition>();
	private List<Exhibition> exhibitionResource = new ArrayList<Exhibition>();
	private ListViewForScrollView mListView, mListViewHis;

	public static final ExhibitionFrg newInstance() {
		return new ExhibitionFrg<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.fragement_exhibition);
	}

	@Override
	protected void findWidgets(View view) {
		mContext = getActivity();
		mListView = findView(view, R.id.listview);
		mListViewHis = findView(view, R.id.listview_his);
	}

	@Override
	protected void initComponent(View view) {
		loadData();
	}

	@Override
	protected void initListener() {
	}

	/**
	 * Page number sent with each request; it starts at 0.
	 */
	private int appPageNum = 0;

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sent as a decimal string, for example "0".
		params.put("appPageNum", appPageNum + "");
		getNetData(Urls.HOST + "getExhibitionList", "getExhibitionList",
				params, "", false);
	}

	@Override
	public void callBack(FreeQaingBean bean, String time) {

	}

	/**
	 * 数据回调
	 */
	@Override
	public void onLoadDataSuccess(String dataflag, JSONObject jsonObject) {
		super.onLoadDataSuccess(dataflag, jsonObject);
		try {
			// Any other flag, including getMyShopMsg, changes nothing here.
			if (dataflag.equals("getExhibitionList")) {
				ParseService<T> freParseService = new ParseService<T>();
				// Expects the list under info.data. A missing key throws JSONException, which the
				// catch below prints, leaving both lists as they were.
				JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("data");

				List<Exhibition> resource = (List<Exhibition>) freParseService.getDataList(jsonArray,
						new TypeToken<List<Exhibition>>() {
						}.getType());
				// Any exception thrown by initResource also reaches the catch, and then no adapter
				// is set for that response.
				initResource(resource);

			} else if (dataflag.equals("getMyShopMsg")) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void voidData() {

	}

	public void initResource(List<Exhibition> resource) {
		// Clearing first means a repeated load replaces the contents instead of appending to them.
		hisExhibitionResource.clear();
		exhibitionResource.clear();
		for (Exhibition r : resource) {
			// Entries with no end time go into neither list.
			if (r.getEndTime() != null) {
				// The end time is a string of epoch milliseconds. A non-numeric value throws
				// NumberFormatException, which stops the split part way and skips the adapter
				// setup below.
				int time = DateUtil.getOffsetMinutes(Long.parseLong(r.getEndTime()), DateUtil.getTimeMillis());
				// A positive offset puts the exhibition in the current list; zero or negative puts
				// it in history.
				if (time > 0) {
					exhibitionResource.add(r);
				} else {
					hisExhibitionResource.add(r);
				}
			}

		}

		// New adapters are built on every call instead of notifying the existing ones.
		hisAdapter = new ExhibitionHisAdapter(getActivity(), hisExhibitionResource);
		mListViewHis.setAdapter(hisAdapter);

		adapter = new ExhibitionAdapter(getActivity(), exhibitionResource);
		mListView.setAdapter(adapter);

	}

	/**
	 * Adapter for current exhibitions. Each row shows pictures, title, address and a date range,
	 * and its buttons open enrollment, the exhibition hall or a feedback post, or show a toast.
	 */
	class ExhibitionAdapter extends BaseAdapter {

		private Context mContext;
		private List<Exhibition> resource;
		/**
		 * Overwritten on every getView call, so the click handlers read their data from view tags
		 * rather than from this field.
		 */
		private Exhibition item;

		public ExhibitionAdapter(Context context, List<Exhibition> resource) {
			this.mContext = context;
			this.resource = resource;
		}

		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			item = (Exhibition) getItem(position);

			ViewHolder holder = null;

			// A recycled row already carries its ViewHolder as a tag, so inflation and view
			// lookups happen only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.exhibition_item, null);
				holder.minPic = convertView.findViewById(R.id.min_pic);
				holder.title = convertView.findViewById(R.id.title);
				holder.address = convertView.findViewById(R.id.address);
				holder.time = convertView.findViewById(R.id.time);

				holder.pic = convertView.findViewById(R.id.main_pic);

				holder.menpiao = convertView.findViewById(R.id.menpiao);
				holder.yuding = convertView.findViewById(R.id.yuding);
				holder.fankui = convertView.findViewById(R.id.fankui);
				holder.item_linear = convertView.findViewById(R.id.item_linear);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item.getImage() != null) {
				ImageLoader.getInstance().displayImage(item.getImage(), holder.pic);
			}

			if (item.getMinImage() != null) {
				ImageLoader.getInstance().displayImage(item.getMinImage(), holder.minPic,
						ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
			}
			if (item.getTitle() != null) {
				holder.title.setText(item.getTitle());
			}
			if (item.getAddress() != null) {
				holder.address.setText(item.getAddress() + "");
			}
			// Begin and end times are epoch-millisecond strings formatted as yyyy.MM.dd. A null
			// side prints as empty, so a missing begin time gives " - " followed by the end date.
			SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
			String startTime = "";
			if (item.getBeginTime() != null) {
				startTime = simple.format(new Date(Long.parseLong(item.getBeginTime())));
			}
			String endTime = "";
			if (item.getEndTime() != null) {
				endTime = simple.format(new Date(Long.parseLong(item.getEndTime())));
			}
			holder.time.setText(startTime + " - " + endTime);

			// The Exhibition is stored on the button, so the listener sends the row it was bound
			// to even after item moves on to other rows.
			holder.yuding.setTag(item);
			holder.yuding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ExhibitionEnrollActivity.class);
					intent.putExtra("exhibition", (Exhibition) v.getTag());
					mContext.startActivity(intent);
				}
			});

			holder.item_linear.setTag(item.getId());
			holder.item_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ExhibitionHallActivity.class);
					intent.putExtra("exhibitionId", (String) v.getTag());
					mContext.startActivity(intent);
				}
			});

			// Two keyed tags carry the exhibition id and the stored userID, which defaults to an
			// empty string when none is saved.
			holder.fankui.setTag(R.id.rc_item0, item.getId());
			holder.fankui.setTag(R.id.rc_item2, PreferencesUtils.getString("userID", ""));
			holder.fankui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, PostActivity.class);
					// Written to preferences before PostActivity starts, so the value is already
					// saved when that screen opens.
					PreferencesUtils.put("post_select_int", 8);
					intent.putExtra("exhibitionId", (String) v.getTag(R.id.rc_item0));
					intent.putExtra("clientId", (String) v.getTag(R.id.rc_item2));
					mContext.startActivity(intent);
				}
			});

			// This button only shows a toast and opens no screen.
			holder.menpiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtils.show("该功能暂时不可用");
				}
			});
			return convertView;
		}

	}

	/**
	 * Adapter for past exhibitions. It uses the exhibition_his_item layout and has no click
	 * handlers.
	 */
	class ExhibitionHisAdapter extends BaseAdapter {

		private Context mContext;
		private List<Exhibition> resource;
		private Exhibition item;

		public ExhibitionHisAdapter(Context context, List<Exhibition> resource) {
			this.mContext = context;
			this.resource = resource;
		}

		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			item = (Exhibition) getItem(position);

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.exhibition_his_item, null);
				holder.minPic = convertView.findViewById(R.id.min_pic);
				holder.title = convertView.findViewById(R.id.title);
				holder.address = convertView.findViewById(R.id.address);
				holder.time = convertView.findViewById(R.id.time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The small picture is requested without a null check, with img_free_qiang_two as the
			// placeholder.
			ImageLoader.getInstance().displayImage(item.getMinImage(), holder.minPic,
					ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two, 10));
			if (item.getTitle() != null) {
				holder.title.setText(item.getTitle());
			}
			if (item.getAddress() != null) {
				holder.address.setText(item.getAddress() + "");
			}
			SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
			String startTime = "";
			if (item.getBeginTime() != null) {
				startTime = simple.format(new Date(Long.parseLong(item.getBeginTime())));
			}
			String endTime = "";
			if (item.getEndTime() != null) {
				endTime = simple.format(new Date(Long.parseLong(item.getEndTime())));
			}
			holder.time.setText(startTime + " - " + endTime);

			return convertView;
		}

	}

	/**
	 * Holder shared by both adapters. History rows fill only minPic, title, address and time,
	 * leaving the other fields null.
	 */
	class ViewHolder {
		ImageView pic, minPic;
		TextView title, time;
		TextView address;
		Button menpiao, yuding, fankui;
		LinearLayout item_linear;
	}

}
