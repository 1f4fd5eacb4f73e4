/*
 * Shows one 正发生 item with its comments below it. initComponent first draws the OccurNews passed in
 * the intent. It then calls loadData, which asks for the full record and the comment list at the
 * same time. onLoadDataSuccess matches each reply by its request tag: it replaces occurNews and
 * redraws the head, refills the comment adapter, or, after a sent comment, clears the input box
 * and reloads the comments. Every request reads occurNews.getId(), so the record must be present
 * from the intent onward.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.HappDetailCommnetAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.HappingReplayBean;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 正发生详情: the OccurNews handed over as "object" (a banner hands only its id), completed from
 * getOccurInfo, with its comments (replyOccurMsg) below; a comment is sent with replyOccur. 转发 forwards
 * it to the user's hardware card (ZhuanFaActivity), then counts the forward (updateOccruForwardNum).
 */
public class HappingDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle, tvMenu, tvNewsTitle, tvTime, tvContent, tvSend;
	private ImageView ivImg, ivPlay;
	private ListView lvComment;
	private EditText etComment;
	private OccurNews occurNews;
	private HappDetailCommnetAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_happing_detail);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		lvComment = findView(R.id.lv_comment);
		etComment = findView(R.id.et_comment);
		tvSend = findView(R.id.tv_send);
		// The head is inflated without a parent and added as a non-selectable header, so it
		// scrolls with the comments but does not react as a list item.
		View head = LayoutInflater.from(this).inflate(R.layout.happing_detail_head, null);
		tvNewsTitle = head.findViewById(R.id.tv_title);
		tvTime = head.findViewById(R.id.tv_time);
		tvContent = head.findViewById(R.id.tv_content);
		ivImg = head.findViewById(R.id.iv_img);
		ivPlay = head.findViewById(R.id.ivPlay);
		lvComment.addHeaderView(head, null, false);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("正发生");
		tvMenu.setText("转发");
		// Precondition: the "object" extra must be present, because show() and every request read
		// occurNews right away.
		occurNews = (OccurNews) getIntent().getSerializableExtra("object");
		// Draws the intent's copy straight away; the fuller copy from getOccurInfo replaces it
		// when that reply arrives.
		show();
		adapter = new HappDetailCommnetAdapter(this, new ArrayList<HappingReplayBean>(), R.layout.item_happing_comment);
		lvComment.setAdapter(adapter);
		loadData();
	}

	@Override
	protected void initListener() {
		tvSend.setOnClickListener(this);
		tvMenu.setOnClickListener(this);
		ivImg.setOnClickListener(this);
	}

	private void show() {
		tvNewsTitle.setText(occurNews.getTitle());
		tvTime.setText(occurNews.getCreateTime());
		tvContent.setText(occurNews.getContent());
		List<String> imgs = occurNews.getAppImgUrl();
		// ifRollImg "0": pictures; otherwise a video, shown by its thumbnail with a play icon
		boolean video = !"0".equals(occurNews.getIfRollImg()) && !TextUtils.isEmpty(occurNews.getVideoUrl());
		ivPlay.setVisibility(video ? View.VISIBLE : View.GONE);
		// Image choice: a video shows its thumbnail; otherwise the first entry of appImgUrl; with
		// no such list, or an empty one, titleImgUrl. For example, ifRollImg "1" with an empty
		// videoUrl counts as pictures, so no play icon is shown.
		ImageLoader.getInstance().displayImage(video ? occurNews.getVideoImgUrl()
				: imgs != null && imgs.size() > 0 ? imgs.get(0) : occurNews.getTitleImgUrl(),
				ivImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("occurId", occurNews.getId());
		// With no saved user the clientId is sent as an empty string.
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		getNetData(Urls.HOST + "getOccurInfo", "occurInfo", params, "数据加载中...", true);
		// Comments are requested without waiting for the occurInfo reply, since both requests need
		// only the id.
		loadComments();
	}

	private void loadComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("occurId", occurNews.getId());
		getNetData(Urls.HOST + "replyOccurMsg", "replyOccurMsg", params, "", false);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if (v.getId() == R.id.tvMenu) {
			bundle.putSerializable("object", occurNews);
			IntentUtil.startActivtyForResult(this, ZhuanFaActivity.class, bundle, 1);
			return;
		}
		if (v.getId() == R.id.iv_img) {
			// The play icon's visibility, set in show(), decides whether this item has a playable
			// video; a plain picture click does nothing.
			if (ivPlay.getVisibility() == View.VISIBLE) {
				bundle.putString("url", occurNews.getVideoUrl());
				IntentUtil.start_activity(this, PlayActivity.class, bundle);
			}
			return;
		}
		// Only tvSend is left among the registered listeners, so reaching here means send the
		// comment.
		String content = etComment.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.custom("评论内容不能为空");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		params.put("occurId", occurNews.getId());
		params.put("content", content);
		// The input box is cleared only on the success reply, so typed text survives a failed
		// send.
		getNetData(Urls.HOST + "replyOccur", "replyOccur", params, "数据提交中...", true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The forward is counted only on RESULT_OK with status 1; a cancelled forward or missing
		// result data sends nothing.
		if (resultCode == RESULT_OK && data != null && data.getIntExtra("status", 0) == 1) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("occurId", occurNews.getId());
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			getNetData(Urls.HOST + "updateOccruForwardNum", "updateOccruForwardNum", params, "", false);
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject json) {
		super.onLoadDataSuccess(tag, json);
		try {
			if (tag.equals("occurInfo")) {
				// The server's record replaces the object wholesale, so later comments and
				// forwards use its id and fields.
				occurNews = new Gson().fromJson(json.getJSONObject("info").toString(), OccurNews.class);
				show();
			} else if (tag.equals("replyOccurMsg")) {
				// Comments are read from info.data in the reply.
				List<HappingReplayBean> list = new Gson().fromJson(json.getJSONObject("info").getJSONArray("data").toString(),
						new TypeToken<List<HappingReplayBean>>() {
						}.getType());
				adapter.setmDatas(list);
			} else if (tag.equals("replyOccur")) {
				etComment.setText("");
				ToastUtils.custom("评论成功");
				// Reloading the comments makes the new comment appear in the list.
				loadComments();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
