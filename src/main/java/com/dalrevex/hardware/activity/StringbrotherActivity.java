/*
 * Shows one GangsterMsgBean passed as the serializable extra "details": a head image, then name,
 * industry, job, introduction and opinion as plain text. Nothing is loaded and no listeners are
 * set.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.GangsterMsgBean;
import com.dalrevex.hardware.tools.ImageLoadUtils;

/**
 * 功能：串兄弟详情
 */
public class StringbrotherActivity extends BaseActivity {
	TextView mNameTv,mIndustryTv,mJobTv,mIntroductionTv,mOptionTv,tvTitle;
	GangsterMsgBean msgbean;
	ImageView mHeadIv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_stringbrother);
	}
	@Override
	protected void findWidgets() {
		// initComponent reads msgbean, so it depends on this assignment; a missing "details" extra
		// fails at getImgUrl just below.
		msgbean = (GangsterMsgBean) getIntent().getSerializableExtra("details");
		tvTitle = findView(R.id.tvTitle);
		mNameTv = findView(R.id.tv_name);
		mIndustryTv = findView(R.id.tv_industry);
		mJobTv = findView(R.id.tv_job);
		mIntroductionTv = findView(R.id.tv_introduction);
		mOptionTv = findView(R.id.tv_option);
		mHeadIv = findView(R.id.iv_head);
		tvTitle.setText("大佬");
		// While loading, or when it fails, the image shows the placeholder drawable passed to
		// imageLoadOptions.
		ImageLoader.getInstance().displayImage(msgbean.getImgUrl(), mHeadIv,ImageLoadUtils.imageLoadOptions(R.drawable.img_free_qiang_two,10));
	}

	@Override
	protected void initComponent() {
		mNameTv.setText(msgbean.getName());
		mIndustryTv.setText(msgbean.getIndustry());
		mJobTv.setText(msgbean.getJob());
		mIntroductionTv.setText(msgbean.getIntroduction());
		mOptionTv.setText(msgbean.getOpinion());
	}
	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {

	}


}
