/*
 * Shows a product introduction grid filled by BusinessProductAdapter, with a fixed title. Tapping
 * any cell opens ProductDetailActivity whatever its position, and the back icon finishes the
 * screen. Nothing is loaded from the network here, since loadData is empty.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.BusinessProductAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.IntentUtil;

import org.apache.http.message.BasicNameValuePair;

public class BusinessProductActivity extends BaseActivity implements View.OnClickListener {
	/** 产品介绍 */
	private TextView mTitleTv;
	/** 返回 */
	private ImageView mBackIv;
	private GridView mGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_businessproduct);
	}

	@Override
	protected void findWidgets() {
		mBackIv = findView(R.id.ivReback);
		mTitleTv = findView(R.id.tvTitle);
		mGrid = findView(R.id.gv_businessproduct);
	}

	@Override
	protected void initComponent() {
		mTitleTv.setText("产品介绍");
		mGrid.setAdapter(new BusinessProductAdapter(this));

	}

	@Override
	protected void initListener() {
		mBackIv.setOnClickListener(this);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position and id are ignored, so every cell leads to the same detail screen.
				gotoActivity(ProductDetailActivity.class, false);
			}
		});

	}

	/**
	 * Left empty because the grid's contents come from the adapter alone.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivReback:
			finish();
			break;
		case R.id.iv_needbuy_add:
			IntentUtil.start_activity(this, BusinessDetailActivity.class, new BasicNameValuePair("", ""));
			break;
		default:
			break;
		}
	}
}
