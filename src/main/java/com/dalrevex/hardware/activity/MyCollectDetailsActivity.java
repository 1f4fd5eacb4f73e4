/*
 * Shows one collected hardware-circle post, received as a MycollectBean under the "hard" extra, as
 * a header panel above a pull-to-refresh XListView of its comments. findWidgets reads the extra
 * and builds the header, and initComponent and onResume use the fields it sets, so it has to run
 * before them. The field type is shared state: loadData picks the request by it, and
 * onLoadDataSuccess picks how to read the reply by it rather than by the tag. The page and size
 * fields drive paging, and relatives collects rows across pages for the adapter.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.HardWareDetailsBean;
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
 * 收藏的帖子详情界面
 */
public class MyCollectDetailsActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	XListView mReplyLv;
	TextView mNameTv, tvTitle;
	TextView mContentTv;
	TextView mTimeTv;
	private TextView articContent;
	TextView mCommentCountTv;
	TextView mCollectCountTv;
	ImageView hard_comment;
	ImageView mCollecIv;
	ImageView harddetails_img1;
	ImageView harddetails_img2;
	ImageView harddetails_img3;
	ImageView harddetails_img4;
	ImageView harddetails_img5;
	ImageView harddetails_img6;
	/**
	 * Rows shown in the list. The first page's result replaces them, each later page is appended,
	 * and the whole list is handed to the adapter.
	 */
	ArrayList<HardWareDetailsBean> relatives;
	/**
	 * Rows parsed from the latest comment reply only.
	 */
	ArrayList<HardWareDetailsBean> bean;
	// 1为留言列表，2：收藏
	int type;
	/**
	 * Page number sent as appPageNum, starting at 1; onRefresh resets it and onLoadMore advances
	 * it.
	 */
	int page = 1;
	/**
	 * Page size sent as appPageSize; a reply with fewer rows than this is treated as the last
	 * page.
	 */
	int size = 10;
	/**
	 * Id of the post's hardware card, sent as hardwareCardId in both requests.
	 */
	String id;
	/**
	 * Post from the intent; its card supplies the header text and images, and the base counts that
	 * onResume and the collect reply add one to.
	 */
	MycollectBean hards;
	/**
	 * Built by commadapter(), which replaces it on each rebuild.
	 */
	CommonAdapter<HardWareDetailsBean> commadapter;
	/**
	 * True until the first full page of comments builds the adapter; nothing shown sets it back,
	 * so later full pages reuse that adapter.
	 */
	private boolean shuaxin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout holds the reply list; the post itself goes in a separate header panel
		// inflated in findWidgets.
		onCreateView(R.layout.activity_hardwarecircledetails);

	}

	@Override
	protected void findWidgets() {
		// Precondition: the launching intent must carry a MycollectBean under "hard"; if it is
		// absent, hards is null and the getHardwareCard call below throws.
		hards = (MycollectBean) this.getIntent().getSerializableExtra("hard");
		// 帖主
		View v = LayoutInflater.from(this).inflate(R.layout.panel_harddetils,
				null);
		id = hards.getHardwareCard().getId();
		mReplyLv = findView(R.id.lv_reply);
		// Header widgets are looked up in the inflated panel v; only the list and the title come
		// from the activity layout.
		mNameTv = v.findViewById(R.id.name);
		mContentTv = v.findViewById(R.id.tv_content);
		mTimeTv = v.findViewById(R.id.tv_time);
		articContent = v.findViewById(R.id.articContent);
		mCollectCountTv = v.findViewById(R.id.hard_collect_count);
		mCollecIv = v.findViewById(R.id.img_like);
		mCommentCountTv = v.findViewById(R.id.hard_comment_count);
		hard_comment = v.findViewById(R.id.hard_comment);
		tvTitle = findView(R.id.tvTitle);
		harddetails_img1 = v.findViewById(R.id.harddetails_img1);
		harddetails_img2 = v.findViewById(R.id.harddetails_img2);
		harddetails_img3 = v.findViewById(R.id.harddetails_img3);
		harddetails_img4 = v.findViewById(R.id.harddetails_img4);
		harddetails_img5 = v.findViewById(R.id.harddetails_img5);
		harddetails_img6 = v.findViewById(R.id.harddetails_img6);
		tvTitle.setText("帖子详情");
		mReplyLv.setXListViewListener(this);
		// commadapter is still unset here; a real adapter is attached later by commadapter() once
		// the first page of comments arrives.
		mReplyLv.setAdapter(commadapter);
		// As a header view, the post scrolls together with its comments.
		mReplyLv.addHeaderView(v);
		articContent.setText(hards.getHardwareCard().getForwardContent());
		// Starting with type 1 makes the first loadData ask for comments.
		type = 1;
	}

	@Override
	protected void onResume() {
		// Resetting type and page makes every return to this screen reload the first page of
		// comments.
		type = 1;
		page = 1;
		loadData();
		// A non-empty "isHradLeave" preference, cleared right after, bumps the shown comment count
		// once, so a stored commentSum of "4" shows as "5". The sum is read from the bean, not
		// from the text view, so repeated bumps do not stack, and a non-numeric sum throws
		// NumberFormatException.
		if (!PreferencesUtils.getString("isHradLeave", "").equals("")) {
			String comm = hards.getHardwareCard().getCommentSum();
			int s = Integer.valueOf(comm) + 1;
			mCommentCountTv.setText(String.valueOf(s));
			PreferencesUtils.put("isHradLeave", "");
		}
		super.onResume();
	}

	@Override
	protected void initComponent() {
		setShowToast(false);
		mNameTv.setText(hards.getHardwareCard().getAppClientUserName());
		mContentTv.setText(hards.getHardwareCard().getContent());
		mTimeTv.setText(hards.getHardwareCard().getHandleTime());
		mCollectCountTv.setText(hards.getHardwareCard().getCollectionSum());
		mCommentCountTv.setText(hards.getHardwareCard().getCommentSum());
		// A missing image list and an empty list both hide all six slots.
		if (hards.getHardwareCard().getAppImgUrls() == null) {
			harddetails_img1.setVisibility(View.GONE);
			harddetails_img2.setVisibility(View.GONE);
			harddetails_img3.setVisibility(View.GONE);
			harddetails_img4.setVisibility(View.GONE);
			harddetails_img5.setVisibility(View.GONE);
			harddetails_img6.setVisibility(View.GONE);
		} else {
			// For each count n from 1 to 6, the first n URLs load into slots 1 to n with the same
			// placeholder and the remaining slots are hidden. For example, 3 URLs fill img1 to
			// img3 and hide img4 to img6.
			switch (hards.getHardwareCard().getAppImgUrls().size()) {
			case 0:
				harddetails_img1.setVisibility(View.GONE);
				harddetails_img2.setVisibility(View.GONE);
				harddetails_img3.setVisibility(View.GONE);
				harddetails_img4.setVisibility(View.GONE);
				harddetails_img5.setVisibility(View.GONE);
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 1:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				harddetails_img2.setVisibility(View.GONE);
				harddetails_img3.setVisibility(View.GONE);
				harddetails_img4.setVisibility(View.GONE);
				harddetails_img5.setVisibility(View.GONE);
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				harddetails_img3.setVisibility(View.GONE);
				harddetails_img4.setVisibility(View.GONE);
				harddetails_img5.setVisibility(View.GONE);
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 3:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				harddetails_img4.setVisibility(View.GONE);
				harddetails_img5.setVisibility(View.GONE);
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 4:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(3),
						harddetails_img4,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				harddetails_img5.setVisibility(View.GONE);
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 5:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(3),
						harddetails_img4,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(4),
						harddetails_img5,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				harddetails_img6.setVisibility(View.GONE);
				break;
			case 6:
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(0),
						harddetails_img1,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(1),
						harddetails_img2,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(2),
						harddetails_img3,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(3),
						harddetails_img4,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(4),
						harddetails_img5,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				ImageLoader.getInstance().displayImage(
						hards.getHardwareCard().getAppImgUrls().get(5),
						harddetails_img6,
						ImageLoadUtils.imageLoadOptions(
								R.drawable.img_free_qiang_two, 10));
				break;
			// More than six URLs land here: no image is loaded and no slot is hidden, so the slots
			// keep their layout visibility.
			default:
				break;
			}
		}

	}

	@Override
	protected void initListener() {
		// Both pull gestures start enabled; onLoadDataSuccess narrows them per page, and failures
		// or voidData turn both off.
		mReplyLv.setPullLoadEnable(true);
		mReplyLv.setPullRefreshEnable(true);

		hard_comment.setOnClickListener(this);
		mCollecIv.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// type selects the request, and each tag string matches its endpoint name.
		switch (type) {
		case 1:
			HashMap<String, String> params = new HashMap<>();
			// With page 1 and size 10, this asks for the first ten comments.
			params.put("appPageNum", String.valueOf(page));
			params.put("appPageSize", String.valueOf(size));
			params.put("hardwareCardId", id);
			getNetData(
					Urls.HOST + "getHarCommMsg",
					"getHarCommMsg", params, "", false);
			break;
		case 2:
			HashMap<String, String> paramc = new HashMap<>();
			paramc.put("hardwareCardId", id);
			// The user is identified by the "userID" preference, which is empty if unset.
			paramc.put("clientId", PreferencesUtils.getString("userID", ""));
			getNetData(
					Urls.HOST + "addCollectionHardwareCard",
					"addCollectionHardwareCard", paramc, "", false);
			break;

		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// Replies branch on the current type, not on tag, so type must still hold the value it
			// had when the request was sent.
			switch (type) {
			case 1:
				JSONObject object = jsonObject.getJSONObject("info");
				// 留言列表
				bean = new Gson().fromJson(object.getString("data"),
						new TypeToken<List<HardWareDetailsBean>>() {
						}.getType());
				// Stops both pull indicators before the paging flags are updated.
				loadSet();
				// A first page replaces the accumulated rows instead of appending to them.
				if (page == 1) {
					relatives = bean;
				}
				// With size 10, a first page of 7 rows turns load-more off and rebuilds the
				// adapter. A later page of 3 rows also turns load-more off and is appended, giving
				// 10 + 3 = 13 rows. A full page keeps both gestures on.
				if ((bean.size() < size) && page == 1) {
					mReplyLv.setPullLoadEnable(false);
					mReplyLv.setPullRefreshEnable(true);
					commadapter();
				} else if ((bean.size() < size) && page != 1) {
					mReplyLv.setPullRefreshEnable(true);
					mReplyLv.setPullLoadEnable(false);
				} else if (bean.size() >= size) {
					mReplyLv.setPullRefreshEnable(true);
					mReplyLv.setPullLoadEnable(true);
					// Only the first full page builds the adapter; later full pages rely on
					// setmDatas below.
					if (shuaxin) {
						commadapter();
						shuaxin = false;
					}
				}

				// Later pages are appended after the flags are set, so relatives grows page by
				// page.
				if (page != 1) {
					relatives.addAll(bean);
				}
				// Hands the whole accumulated list to the adapter; the page-1 branches above
				// ensure an adapter exists by then.
				commadapter.setmDatas(relatives);
				break;
			case 2:
				// The collect reply's info is a message shown as a toast, and the displayed
				// collect count becomes the card's collectionSum plus one, so "2" shows as "3".
				ToastUtils.custom(jsonObject.getString("info"));
				String coll = hards.getHardwareCard().getCollectionSum();
				int col = Integer.valueOf(coll) + 1;
				mCollectCountTv.setText(String.valueOf(col));
				break;
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the base handler below still runs.
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onLoadDataFailed() {
		// On failure both gestures are disabled, so pulling cannot retry until onResume reloads
		// and a later success turns them back on.
		mReplyLv.setPullLoadEnable(false);
		mReplyLv.setPullRefreshEnable(false);
		super.onLoadDataFailed();
	}

	private void commadapter() {
		// Builds a fresh adapter over relatives using the item_leave row layout. Each row shows
		// the author's name and avatar, plus the comment text and its time.
		commadapter = new CommonAdapter<HardWareDetailsBean>(this, relatives,
				R.layout.item_leave) {

			@Override
			public void convert(ViewHolder helper, HardWareDetailsBean object) {
				helper.setText(R.id.tv_name, object.getAuthor().getUserName());
				helper.setText(R.id.tv_content, object.getContent());
				helper.setText(R.id.tv_time, object.getHandleTime());
				ImageView img = helper.getView(R.id.iv_shop_leave);
				ImageLoader.getInstance()
						.displayImage(
								object.getAuthor().getImg(),
								img,
								ImageLoadUtils.imageLoadOptions(
										R.drawable.img_free_qiang_two, 10));
			}

		};
		// The adapter is attached here because findWidgets gave the list the still-unset field.
		mReplyLv.setAdapter(commadapter);
	}

	@Override
	public void onClick(View v) {
		// Only the comment button opens a screen, passing the card id as "id" to
		// HardCommentActivity; other ids do nothing here.
		switch (v.getId()) {

		case R.id.hard_comment:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			IntentUtil.start_activity(this, HardCommentActivity.class, bundle);

			break;

		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from the first page, which replaces relatives on success.
		page = 1;
		type = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and it is not rolled back if the request fails.
		page = page + 1;
		type = 1;
		loadData();
	}

	/**
	 * 刷新同步时间
	 */
	private String getTime() {
		// Colons separate the date fields as well as the time fields in this pattern; the default
		// locale and time zone apply.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		Date d1 = new Date();
		return format.format(d1);
	}

	private void loadSet() {
		// Called on each comment reply and from voidData to end both pull animations and stamp the
		// list with the current time.
		mReplyLv.stopRefresh();
		mReplyLv.stopLoadMore();
		mReplyLv.setRefreshTime(getTime());
	}

	@Override
	public void voidData() {
		// Turns both gestures off and ends any running pull animation.
		mReplyLv.setPullRefreshEnable(false);
		mReplyLv.setPullLoadEnable(false);
		loadSet();
	}

}
