/*
 * Shows the signed-in user's own posts in a pull-to-refresh XListView, ten per page, and lets each
 * row be deleted. Refresh and load-more set page and then call loadData, which requests that page
 * for the user ID stored in preferences. onLoadDataSuccess parses the reply and either replaces
 * the shared beanss list on page 1 or appends to it on later pages. It also decides whether
 * load-more stays enabled and pushes the list into the adapter. Deleting a row records its index
 * in pos and sends a second request; that reply lands in the same callback and removes the row at
 * that index from beanss.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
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
import com.dalrevex.hardware.entity.MyReleaseBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子
 * 
 */
public class MyReleaseInvitationActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	// 顶部
	TextView tvMenu, tvbtn, tvTitle;
	XListView listView;
	CommonAdapter<MyReleaseBean> adapter;
	/**
	 * Page to request next; onRefresh resets it to 1 and onLoadMore advances it, each before
	 * calling loadData.
	 */
	int page = 1;
	/**
	 * Rows parsed from the latest list reply only.
	 */
	List<MyReleaseBean> bean;
	/**
	 * Every row shown so far; on page 1 it is the same list object as bean, and later pages are
	 * appended to it.
	 */
	List<MyReleaseBean> beanss;
	/**
	 * Starts true and is cleared the first time the last branch of onLoadDataSuccess builds the
	 * adapter, so that branch builds it only once.
	 */
	private boolean shuaxin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_majorgroup);
	}

	/**
	 * Page size used to tell a full page from the last one; it has to match the appPageSize that
	 * loadData sends, which is written there as the literal 10.
	 */
	int size = 10;
	/**
	 * Index in beanss of the row whose delete request is pending; it is read back when the delete
	 * reply arrives.
	 */
	int pos;

	@Override
	protected void findWidgets() {
		listView = findView(R.id.lv_majorgroup);
		tvMenu = findView(R.id.tvMenu);
		tvbtn = findView(R.id.tvbtn);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("我发布的帖子");
		// Routes pull-down to onRefresh and pull-up to onLoadMore.
		listView.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
		// Both gestures start enabled; onLoadDataSuccess turns load-more off once a short page
		// shows there is nothing further.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// First load, with page still at 1.
		loadData();
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The user ID saved in preferences selects whose posts are fetched; if none is stored, an
		// empty string is sent.
		String userid = PreferencesUtils.getString("userID", "");
		params.put("clientId", userid);
		// The page number is sent as text together with the fixed page size.
		params.put("appPageNum", page + "");
		params.put("appPageSize", "10");
		//~ 我发布的帖子
		getNetData(Urls.HOST + "myHardwareCard",
				"myHardwareCard", params, "加载中，请稍后", flag);
	}

	@Override
	public void onClick(View v) {

	}

	@SuppressWarnings("unused")
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// Only the list reply has this tag; every other tag goes to the else branch, and the
			// only other request this class sends is the row delete.
			if (tag.equals("myHardwareCard")) {
				JSONObject info = jsonObject.getJSONObject("info");
				bean = new Gson().fromJson(info.getString("data"),
						new TypeToken<List<MyReleaseBean>>() {
						}.getType());
				// Load-more is re-enabled on every list reply and switched off below only when the
				// reply shows there is no further page.
				listView.setPullLoadEnable(true);
				if (page == 1) {
					// Page 1 replaces the shown rows outright by reusing the parsed list itself.
					beanss = bean;
				}
				// These checks run before this reply is appended, so on later pages beanss.size()
				// is the count shown before this page. For example, if page 1 returns 6 rows, then
				// 6 < 10 disables load-more and builds a fresh adapter.
				if (beanss.size() < size && beanss.size() > 0) {
					listView.setPullLoadEnable(false);
					listView.setPullRefreshEnable(true);
					Adapters();
				} else if (beanss.size() >= size && bean.size() < size) {
					listView.setPullRefreshEnable(true);
					listView.setPullLoadEnable(false);
				} else {
					// Reached when page 1 is full or empty, or when a later page is full; the
					// adapter is built here only the first time.
					if (shuaxin) {
						Adapters();
						shuaxin = false;
					}
				}
				// Later pages are appended only after the size checks above have used the earlier
				// count.
				if (page != 1) {
					beanss.addAll(bean);
				}
				// Stops both loading indicators and stamps the refresh time before the rows are
				// handed to the adapter.
				loadSet();
				adapter.setmDatas(beanss);
			} else {
				// The reply's info text is shown as a message, and the row saved in pos is removed
				// locally without reloading the list.
				ToastUtils.custom(jsonObject.getString("info"));
				beanss.remove(pos);
				adapter.setmDatas(beanss);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The base handler runs after the list is updated, and also when a parsing exception was
		// caught and only logged.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts from page 1, which makes onLoadDataSuccess replace beanss
		// instead of appending to it.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting it; onLoadDataSuccess then appends the reply to
		// beanss.
		page++;
		loadData();
	}

	/**
	 * Builds a new CommonAdapter over beanss and sets it on the list view, replacing any earlier
	 * adapter.
	 */
	private void Adapters() {
		adapter = new CommonAdapter<MyReleaseBean>(this, beanss,
				R.layout.item_myrelease) {

			@Override
			public void convert(ViewHolder helper, final MyReleaseBean object) {
				helper.setText(R.id.tv_name, object.getAppClientUserName());
				helper.setText(R.id.tv_time, object.getHandleTime());
				helper.setText(R.id.tv_content, object.getContent());
				ImageView img1 = helper.getView(R.id.hard_img1);
				ImageView img2 = helper.getView(R.id.hard_img2);
				ImageView img3 = helper.getView(R.id.hard_img3);
				ImageView img4 = helper.getView(R.id.hard_img4);
				ImageView img5 = helper.getView(R.id.hard_img5);
				ImageView img6 = helper.getView(R.id.hard_img6);
				// The row position is captured here so that the delete handler can record which
				// entry of beanss to remove.
				final int position = helper.getPosition();
				// Shows one image view per URL, in order, up to six, and hides the rest. Each case
				// sets the visibility of all six views because row views are reused. A count above
				// six matches no case and leaves the views as they were.
				switch (object.getAppImgUrls().size()) {
				case 0:
					img1.setVisibility(View.GONE);
					img2.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
					break;
				case 1:
					// Every slot is loaded with the same ImageLoadUtils options, built from
					// img_free_qiang_two and 10.
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
					break;
				case 2:
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(1), img2,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
					break;
				case 3:
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(1), img2,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(2), img3,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					img4.setVisibility(View.GONE);
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
					break;
				case 4:
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(1), img2,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(2), img3,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(3), img4,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
					break;
				case 5:
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					img5.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(1), img2,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(2), img3,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(3), img4,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(4), img5,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					img6.setVisibility(View.GONE);
					break;
				case 6:
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					img5.setVisibility(View.VISIBLE);
					img6.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(0), img1,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(1), img2,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(2), img3,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(3), img4,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(4), img5,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					ImageLoader.getInstance().displayImage(
							object.getAppImgUrls().get(5), img6,
							ImageLoadUtils.imageLoadOptions(
									R.drawable.img_free_qiang_two, 10));
					break;
				}

				ImageView detale = helper.getView(R.id.detele);
				// The delete reply comes back through onLoadDataSuccess under the
				// deleMyHardwareCard tag and is handled by its else branch.
				detale.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// remember which row is deleted so it can be removed locally
						pos = position;
						String userid = PreferencesUtils
								.getString("userID", "");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("clientId", userid);
						// The server identifies the post by the bean's id field.
						params.put("hardwareCardId", object.getId());
						getNetData(Urls.HOST + "deleMyHardwareCard",
								"deleMyHardwareCard", params, "数据加载中...",
								true);
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		// Formats the current moment for the list's last-refresh label, with colons between the
		// date fields as well as the time fields.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}

	@Override
	public void voidData() {
		// Ends the refresh and load-more animations without touching the list contents.
		loadSet();
	}

	private void loadSet() {
		// Both indicators are stopped, because this runs after either gesture.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}
}
