/*
 * Hosts the find-merchants and buy-requests tabs in one container, with a search box above them.
 * The type field records the mode: 0 for merchants, 1 for buy requests, 2 after the search box is
 * tapped. The mode changes what the menu button does. Tab changes rebuild the matching fragment,
 * passing searchName into its constructor. The menu button either opens PostActivity or reruns a
 * merchant search with the box's text. Any activity result rebuilds the buy-requests fragment.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseFragmentActivity;
import com.dalrevex.hardware.frg.QiuGouFrag;
import com.dalrevex.hardware.frg.ZhaoShangFrag;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;

/**
 * 找商，我要买
 */
public class BusinessAndBuyActivity extends BaseFragmentActivity implements View.OnClickListener{


	private TextView mBuyTv;
	private RadioButton business;
	private RadioButton buy;
	private RadioGroup rGroup;
	private EditText home_search;
	/**
	 * Starts at 0 to match the merchant tab placed in initComponent. Tapping the search box sets
	 * it to 2, and a tab change resets it to 0 or 1.
	 */
	private int type=0;
	private String searchName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_businessandbuy);
	}

	@Override
	protected void findWidgets() {
		// May be null when the launching intent has no "searchName". It is passed unchanged to the
		// fragments.
		searchName=getIntent().getStringExtra("searchName");
		mBuyTv=findView(R.id.tvMenu);
		rGroup = findView(R.id.rg_businessandbuy);
		home_search = findView(R.id.home_search);
		business = rGroup.findViewById(R.id.rb_businessandbuy_business);
		buy = rGroup.findViewById(R.id.rb_businessandbuy_buy);
		business.setTextColor(Color.WHITE);
		buy.setTextColor(Color.BLACK);
		mBuyTv.setText("");
		mBuyTv.setBackgroundResource(R.drawable.businessandbuy_need_buy);
	}

	@Override
	protected void initComponent() {
		ZhaoShangFrag zhaoShangFrag = new ZhaoShangFrag(searchName);
		placeFragment(R.id.content, zhaoShangFrag, null);
	}

	@Override
	public void loadData() {

	}

	@Override
	protected void initListener() {
		mBuyTv.setOnClickListener(this);
		home_search.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Puts the menu button into search mode. Its label becomes the search text and its
				// background is removed until a tab change restores it.
				type=2;
				mBuyTv.setText("搜索");
				mBuyTv.setBackgroundResource(0);
			}

		});
		rGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			// checkedID 返回当前选中的RadioButton的ID
			public void onCheckedChanged(RadioGroup group, int checkedID) {
				switch (checkedID) {
					case R.id.rb_businessandbuy_business:
						ZhaoShangFrag zhaoShangFrag = new ZhaoShangFrag(searchName);
						placeFragment(R.id.content, zhaoShangFrag, null);
						business.setTextColor(Color.WHITE);
						buy.setTextColor(Color.BLACK);
						type=0;
						mBuyTv.setText("");
						mBuyTv.setBackgroundResource(R.drawable.businessandbuy_need_buy);
						break;
					case R.id.rb_businessandbuy_buy:
						QiuGouFrag qiuGouFrag = new QiuGouFrag(searchName);
						placeFragment(R.id.content, qiuGouFrag, null);
						business.setTextColor(Color.BLACK);
						buy.setTextColor(Color.WHITE);
						mBuyTv.setText("");
						mBuyTv.setBackgroundResource(R.drawable.businessandbuy_need_buy);
						type=1;
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * Replaces the container's fragment. Arguments are set only when both the fragment and data
	 * are non-null. Every call in this class passes null data, so the fragments get their input
	 * from their constructors.
	 */
	public void placeFragment(int containerViewId, Fragment fragment, Bundle data) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (fragment != null && data != null) {
			fragment.setArguments(data);
		}
		transaction.replace(containerViewId, fragment);
		transaction.commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvMenu:
				Bundle bundle = new Bundle();
				// The value 7 is stored in preferences before either PostActivity launch. The
				// search branch stores it too.
				PreferencesUtils.put("post_select_int",7);
				if (type==1) {
					// Only in buy mode is PostActivity started for a result, with request code 2.
					// Its return lands in onActivityResult.
					IntentUtil.startActivtyForResult(BusinessAndBuyActivity.this,PostActivity.class,bundle,2);
				}else if (type==2){
					// The box text replaces searchName, so later tab switches also use this query.
					// The result is always shown in a ZhaoShangFrag, whichever tab is checked.
					searchName=home_search.getText().toString();
					ZhaoShangFrag zhaoShangFrag = new ZhaoShangFrag(searchName);
					placeFragment(R.id.content, zhaoShangFrag, null);
				}else {
					IntentUtil.start_activity(BusinessAndBuyActivity.this,PostActivity.class,bundle);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request and result codes are not checked. Any returning activity rebuilds QiuGouFrag
		// with the current searchName.
		QiuGouFrag qiuGouFrag = new QiuGouFrag(searchName);
		placeFragment(R.id.content, qiuGouFrag, null);
	}
}
