package com.dalrevex.hardware.activity;

import com.dalrevex.hardware.tools.Urls;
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
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 正发生详情: the OccurNews handed over as "object" (a banner hands only its id), completed from
 * getOccurInfo, with its comments (replyOccurMsg) below; a comment is sent with replyOccur.
 */
public class HappingDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle, tvNewsTitle, tvTime, tvContent, tvSend;
	private ImageView ivImg;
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
		lvComment = findView(R.id.lv_comment);
		etComment = findView(R.id.et_comment);
		tvSend = findView(R.id.tv_send);
		View head = LayoutInflater.from(this).inflate(R.layout.happing_detail_head, null);
		tvNewsTitle = (TextView) head.findViewById(R.id.tv_title);
		tvTime = (TextView) head.findViewById(R.id.tv_time);
		tvContent = (TextView) head.findViewById(R.id.tv_content);
		ivImg = (ImageView) head.findViewById(R.id.iv_img);
		lvComment.addHeaderView(head, null, false);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("正发生");
		occurNews = (OccurNews) getIntent().getSerializableExtra("object");
		show();
		adapter = new HappDetailCommnetAdapter(this, new ArrayList<HappingReplayBean>(), R.layout.item_happing_comment);
		lvComment.setAdapter(adapter);
		loadData();
	}

	@Override
	protected void initListener() {
		tvSend.setOnClickListener(this);
	}

	private void show() {
		tvNewsTitle.setText(occurNews.getTitle());
		tvTime.setText(occurNews.getCreateTime());
		tvContent.setText(occurNews.getContent());
		List<String> imgs = occurNews.getAppImgUrl();
		ImageLoader.getInstance().displayImage(imgs != null && imgs.size() > 0 ? imgs.get(0) : occurNews.getTitleImgUrl(),
				ivImg, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("occurId", occurNews.getId());
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		getNetData(Urls.HOST + "getOccurInfo", "occurInfo", params, "数据加载中...", true);
		loadComments();
	}

	private void loadComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("occurId", occurNews.getId());
		getNetData(Urls.HOST + "replyOccurMsg", "replyOccurMsg", params, "", false);
	}

	@Override
	public void onClick(View v) {
		String content = etComment.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.custom("评论内容不能为空");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		params.put("occurId", occurNews.getId());
		params.put("content", content);
		getNetData(Urls.HOST + "replyOccur", "replyOccur", params, "数据提交中...", true);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject json) {
		super.onLoadDataSuccess(tag, json);
		try {
			if (tag.equals("occurInfo")) {
				occurNews = new Gson().fromJson(json.getJSONObject("info").toString(), OccurNews.class);
				show();
			} else if (tag.equals("replyOccurMsg")) {
				List<HappingReplayBean> list = new Gson().fromJson(json.getJSONObject("info").getJSONArray("data").toString(),
						new TypeToken<List<HappingReplayBean>>() {
						}.getType());
				adapter.setmDatas(list);
			} else {
				etComment.setText("");
				ToastUtils.custom("评论成功");
				loadComments();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
