/*
 * Forwards a news item with a short comment. findWidgets fills a preview from the OccurNews passed
 * under "object". The send menu calls submitData, which posts the comment with the stored user id
 * and the item id. Any successful response shows a toast, returns RESULT_OK with status 1 and
 * closes the screen.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.OccurNews;
import com.dalrevex.hardware.tools.DateUtil;
import com.dalrevex.hardware.tools.ImageLoadUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ZhuanFaActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle;
	private TextView tvMenu;
	private EditText etContent;
	private TextView tvTextNum;
	private ImageView ivPlay;
	private RelativeLayout rlImage;
	/**
	 * The item being forwarded; it stays null when the launch has no extras, and then submitData
	 * sends nothing.
	 */
	private OccurNews happingBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_zhuanfa);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		etContent = findView(R.id.etContent);
		tvTextNum = findView(R.id.tvTextNum);
		ivPlay = findView(R.id.ivPlay);
		rlImage = findView(R.id.rlImage);
		TextView tvContentTitle = findView(R.id.tvContentTitle);
		TextView tvTime = findView(R.id.tvTime);
		TextView tvContent = findView(R.id.tvContent);
		ImageView img=findView(R.id.img);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			happingBean = (OccurNews) bundle.get("object");
			tvContentTitle.setText(happingBean.getTitle());
			tvTime.setText(DateUtil.getDateByFormatStr(happingBean.getCreateTime(), DateUtil.dateFormatYMDHMS).toString());
			tvContentTitle.setText(happingBean.getTitle());
			tvContent.setText(happingBean.getContent());
			List<String> rollImg = happingBean.getAppImgUrl();
			// Preview choice: when ifRollImg is "0" and there is at least one image, the first
			// image is shown without the play icon. Otherwise a non-empty video thumbnail is shown
			// with the play icon and opens PlayActivity on tap. With neither, the image area is
			// hidden.
			if (happingBean.getIfRollImg().equals("0") &&rollImg!=null&&rollImg.size()>0) {//普通图片
					ImageLoader.getInstance().displayImage(rollImg.get(0), img,ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					ivPlay.setVisibility(View.INVISIBLE);
			}else if(!happingBean.getVideoImgUrl().equals("")){//视频
					ImageLoader.getInstance().displayImage(happingBean.getVideoImgUrl(), img,ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
					ivPlay.setVisibility(View.VISIBLE);
				img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", happingBean.getVideoUrl());
					IntentUtil.start_activity(ZhuanFaActivity.this,
							PlayActivity.class, bundle);
				}
				});
			}else{//没有图片
				rlImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("转发");
		tvMenu.setText("发送");
	}

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts down from 80 as text changes, e.g. 15 characters shows 65.
				tvTextNum.setText("最多可输入"+String.valueOf(80-s.length())+"字符");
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

	@Override
	public void loadData() {
		// Delegates to submitData, so loading sends the same forward request as the send button.
		submitData();
	}

	public void submitData() {
		if (happingBean != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// clientId is the stored userID, or empty if none is stored.
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			params.put("occurId", happingBean.getId());
			// An empty comment only shows a prompt toast and sends no request.
			if (TextUtils.isEmpty(etContent.getText().toString())) {
				ToastUtils.custom("说点什么吧...");
			} else {
				params.put("content", etContent.getText().toString());
				getNetData(Urls.HOST + "forwardToHardwareCard","forwardToHardwareCard", params, "正在转发...", true);
			}
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		// forwardToHardwareCard is the only request made here, so the tag is not checked.
		super.onLoadDataSuccess(tag, jsonObject);
		ToastUtils.custom("转发成功");
		Intent intent = new Intent();
		intent.putExtra("status", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The send menu is the only view registered with this listener.
		case R.id.tvMenu:
			submitData();
			break;

		default:
			break;
		}
	}
}
