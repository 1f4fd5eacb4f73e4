/*
 * Shows the signed-in user's collected hardware cards in a paged pull-to-refresh list and lets the
 * user remove each one. Requests go out through getNetData with the client id from preferences.
 * Every reply comes back to onLoadDataSuccess, which uses the shared type field to tell a list
 * page (1) from a removal (2), so type must be set before each request. Pages build up in beanss
 * from page 1, which onResume and onRefresh set before calling loadData; onLoadMore advances the
 * page instead. adapter() binds each row's text, up to six images and a delete button that sends
 * the removal request.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.MycollectBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements XListView.IXListViewListener {

	XListView listview;
	TextView tvTitle;

	CommonAdapter<MycollectBean> commadapter;
	/**
	 * Holds only the page parsed from the latest list reply; on page 1 beanss points to this same
	 * list object.
	 */
	ArrayList<MycollectBean> bean;
	/**
	 * All rows shown so far, and the list the adapter is given in the end; removals are taken out
	 * of it by index.
	 */
	ArrayList<MycollectBean> beanss;
	int appPageSize = 10;
	/**
	 * The page number starts at 1; onLoadMore raises it and onResume and onRefresh set it back to
	 * 1.
	 */
	int appPageNum = 1;
	/**
	 * Stays true until the third branch in onLoadDataSuccess has built the adapter once; later
	 * full pages then reuse that adapter.
	 */
	private boolean shuaxin = true;
	/**
	 * 1 means a list request is pending and 2 means a removal is pending; onLoadDataSuccess and
	 * voidData both branch on it.
	 */
	int type;
	/**
	 * The row index captured when delete is tapped, later removed from beanss when the reply
	 * arrives.
	 */
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.onCreateView(R.layout.activity_mycollect);
	}

	@Override
	protected void findWidgets() {
		listview = findView(R.id.lv_mycollect);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("我的收藏");
		// Pull-down and pull-up gestures call onRefresh and onLoadMore on this activity.
		listview.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
	}

	// 每次进入或返回页面时重新加载列表
	@Override
	protected void onResume() {
		// Every return to the screen reloads from the first page, so page 1 replaces whatever rows
		// were held before.
		type = 1;
		appPageNum = 1;
		loadData();
		super.onResume();
	}

	@Override
	protected void initListener() {
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked bean is handed to the details screen as a Serializable under the key
				// "hard".
				MycollectBean forum = (MycollectBean) parent
						.getItemAtPosition(position);

				Bundle bundle = new Bundle();
				bundle.putSerializable("hard", forum);

				IntentUtil.start_activity(MyCollectActivity.this,
						MyCollectDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {

		// Set again here because onRefresh and onLoadMore call loadData directly, and a removal
		// may have left type at 2.
		type = 1;
		String userid = PreferencesUtils.getString("userID", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", userid);
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", appPageSize + "");
		getNetData(Urls.HOST + "myCollectionHardwareCard",
				"myCollectionHardwareCard", params, "数据加载中...", true);

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			switch (type) {
			case 1:
				// The rows are read from info.data and parsed by Gson into a list of
				// MycollectBean.
				JSONObject object = jsonObject.getJSONObject("info");
				bean = new Gson().fromJson(object.getString("data"),
						new TypeToken<List<MycollectBean>>() {
						}.getType());
				listview.setPullLoadEnable(true);

				// On page 1 the new list replaces the old rows; later pages are appended further
				// down, after the checks below.
				if (appPageNum == 1) {
					beanss = bean;
				}

				// The checks run before any append, so they see the older total. Example: page 1
				// brings 10 rows; none of the first two tests match, shuaxin is true, so the
				// adapter is built. Page 2 brings 4 rows; beanss still holds 10 and bean holds 4,
				// so the second branch turns off load-more as the last page. Then the append makes
				// 14 rows.
				if (this.beanss.size() < appPageSize && this.beanss.size() > 0) {
					listview.setPullLoadEnable(false);
					listview.setPullRefreshEnable(true);
					adapter();
				} else if (this.beanss.size() >= appPageSize
						&& bean.size() < appPageSize) {
					listview.setPullRefreshEnable(true);
					listview.setPullLoadEnable(false);
				} else if (shuaxin) {
					adapter();
					shuaxin = false;
				}

				// Appending happens after the size checks; page 1 is skipped because beanss
				// already is bean.
				if (appPageNum != 1) {
					beanss.addAll(bean);
				}

				loadSet();
				// Relies on commadapter having been created by adapter() in this reply or an
				// earlier one.
				commadapter.setmDatas(beanss);
				break;
			case 2:
				// Shows the server's info text, then removes the row at the index taken when
				// delete was tapped.
				ToastUtils.custom(jsonObject.getString("info"));
				beanss.remove(pos);
				commadapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	private void adapter() {
		// The adapter starts with the latest page in bean; onLoadDataSuccess then swaps in beanss
		// through setmDatas.
		commadapter = new CommonAdapter<MycollectBean>(this, bean,
				R.layout.item_mycollect) {
			@Override
			public void convert(final ViewHolder helper,
					final MycollectBean object) {
				helper.setText(R.id.name, object.getHardwareCard()
						.getAppClientUserName());
				helper.setText(R.id.tv_content, object.getHardwareCard()
						.getContent());
				helper.setText(R.id.hard_collect_count, object.getHardwareCard()
						.getCollectionSum());
				helper.setText(R.id.hard_comment_count, object.getHardwareCard()
						.getCommentSum());
				helper.setText(R.id.tv_time, object.getHardwareCard()
						.getHandleTime());

				ImageView img1 = helper.getView(R.id.img1);
				ImageView img2 = helper.getView(R.id.img2);
				ImageView img3 = helper.getView(R.id.img3);
				ImageView img4 = helper.getView(R.id.img4);
				ImageView img5 = helper.getView(R.id.img5);
				ImageView img6 = helper.getView(R.id.img6);
				// A null URL list hides all six image slots.
				if (object.getHardwareCard().getAppImgUrls() == null) {

					img1.setVisibility(View.GONE);
					img2.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img5.setVisibility(View.GONE);
					img6.setVisibility(View.GONE);
				} else {
					// 按图片数量显示对应的图片控件并异步加载
					switch (object.getHardwareCard().getAppImgUrls().size()) {
					case 1:

						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						img1.setVisibility(View.VISIBLE);

						img2.setVisibility(View.GONE);
						img3.setVisibility(View.GONE);
						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);

						break;
					case 2:
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(1),
										img2,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));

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

						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(1),
										img2,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(2),
										img3,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));

						img4.setVisibility(View.GONE);
						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 4:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);

						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(1),
										img2,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(2),
										img3,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(3),
										img4,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));

						img5.setVisibility(View.GONE);
						img6.setVisibility(View.GONE);
						break;
					case 5:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);
						img5.setVisibility(View.VISIBLE);

						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(1),
										img2,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(2),
										img3,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(3),
										img4,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(4),
										img5,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));

						img6.setVisibility(View.GONE);
						break;
					case 6:
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.VISIBLE);
						img3.setVisibility(View.VISIBLE);
						img4.setVisibility(View.VISIBLE);
						img5.setVisibility(View.VISIBLE);
						img6.setVisibility(View.VISIBLE);

						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(0),
										img1,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(1),
										img2,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(2),
										img3,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(3),
										img4,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(4),
										img5,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));
						ImageLoader
								.getInstance()
								.displayImage(
										(String) object.getHardwareCard()
												.getAppImgUrls().get(5),
										img6,
										ImageLoadUtils
												.imageLoadOptions(
														R.drawable.img_free_qiang_two,
														10));

						break;
					}

				}
				helper.setOnClickListener(R.id.iv_detele, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sets type to 2 and keeps the row position so the reply handler knows to
						// drop that row from beanss.
						type = 2;
						pos = helper.getPosition();
						String userid = PreferencesUtils.getString("userID", "");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("clientId", userid);
						// The removal is sent with this entry's own id, not with the card's id.
						params.put("hardwareCardCollectionId", object.getId());
						getNetData(Urls.HOST + "removeCollectionHardwareCard",
								"removeCollectionHardwareCard", params, "数据加载中...", true);

					}

				});

			}
		};
		listview.setAdapter(commadapter);
	}

	@Override
	public void onRefresh() {
		appPageNum = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request, so loadData asks for the next page.
		appPageNum++;
		loadData();
	}

	private void loadSet() {
		// 数据获取完成后方法加载完成或刷新完成
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(getTime());
	}

	/**
	 * 获取刷新时间
	 * 
	 * @return
	 */
	private String getTime() {
		// Produces a time such as 2000:01:02 03:04:05, with colons also between the date parts.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}

	@Override
	public void voidData() {
		// A list request with no usable data turns off both gestures and ends the indicators; any
		// other pending request shows a "removal failed" toast.
		if (type == 1) {
			listview.setPullRefreshEnable(false);
			listview.setPullLoadEnable(false);
			loadSet();
		} else {
			ToastUtils.custom("移除失败");
		}
	}
}
