/*
 * Lets the user pick up to availableSize images from the list passed in under image_list, then
 * hands the picks to the next screen. The intent supplies the list, a title (buck_name) and the
 * pick limit; onCreate reads them before initView and initListeners wire up the grid. Taps toggle
 * an item's isSelected flag and keep selectedImgs, keyed by imageId, in step with it. The finish
 * button forwards those picks, while cancel and back return to ImageBucketChooseActivity with the
 * same flag and limit.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ImageGridAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.CustomConstants;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {
	private Button mFinishBtn;
	private GridView mGridView;

	private TextView cancelTv;

	private TextView mBucketNameTv;
	private ImageGridAdapter mAdapter;

	/**
	 * Replaced by the intent's list in onCreate; the adapter shares this same list, so flag
	 * changes show after notifyDataSetChanged.
	 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Keyed by imageId, so two items with the same id count once.
	 */
	private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();
	private ImageView ivReback;
	private String mBucketName;

	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.act_image_choose);
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(
				"image_list");
		if (mDataList == null)
			mDataList = new ArrayList<ImageItem>();
		mBucketName = getIntent().getStringExtra("buck_name");
		if (TextUtils.isEmpty(mBucketName))
			mBucketName = "请选择";
		// Falls back to CustomConstants.MAX_IMAGE_SIZE when the caller passes no limit.
		availableSize = getIntent().getIntExtra("can_add_image_size",
				CustomConstants.MAX_IMAGE_SIZE);// 还可以选择多少张图片

		initView();
		initListeners();

	}

	@SuppressWarnings("unchecked")
	private void initView() {
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("flag") != null) {

			source = getIntent().getExtras().getString("flag");

		}

		mBucketNameTv = findViewById(R.id.tvTitle);
		mBucketNameTv.setText(mBucketName);
		// 初始化图片列表
		mGridView = findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImageGridAdapter(ImageChooseActivity.this, mDataList);
		mGridView.setAdapter(mAdapter);
		mFinishBtn = findViewById(R.id.finish_btn);
		cancelTv = findViewById(R.id.tvMenu);
		cancelTv.setText("取消");
		ivReback = findViewById(R.id.ivReback);
		ivReback.setVisibility(View.GONE);

		mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize
				+ ")");
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Null when the intent has no flag; a null or empty value routes the finish button to
	 * PostActivity, and anything else to WantToBuyActivity.
	 */
	private String source;

	private void initListeners() {

		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Class c;
				if (TextUtils.isEmpty(source))
					c = PostActivity.class;
				else
					c = WantToBuyActivity.class;

				Intent intent = new Intent(ImageChooseActivity.this, c);
				// 传递已选择图片列表
				intent.putExtra("image_list", new ArrayList<ImageItem>(
						selectedImgs.values()));
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem imgItem = mDataList.get(position);
				if (imgItem.isSelected) {
					imgItem.isSelected = false;
					selectedImgs.remove(imgItem.imageId);
				} else {
					// The limit is checked only when selecting. With availableSize 3 and three
					// picks, a fourth tap shows the toast and returns without changing anything,
					// while deselecting always works.
					if (selectedImgs.size() >= availableSize) {

						ToastUtils.custom("最多选择" + availableSize + "张图片");

						return;
					} else {
						imgItem.isSelected = true;
						selectedImgs.put(imgItem.imageId, imgItem);
					}
				}
				mFinishBtn.setText("完成(" + selectedImgs.size() + "/"
						+ availableSize + ")");
				mAdapter.notifyDataSetChanged();
			}

		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Sends the same flag and limit to ImageBucketChooseActivity as onBackPressed
				// does.
				bundle.putString("flag", source);
				bundle.putInt("can_add_image_size", availableSize);
				IntentUtil.start_activity(ImageChooseActivity.this,
						ImageBucketChooseActivity.class, bundle);
				finish();

			}
		});

	}

	@Override
	protected void findWidgets() {
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putString("flag", source);
		bundle.putInt("can_add_image_size", availableSize);
		IntentUtil.start_activity(ImageChooseActivity.this, ImageBucketChooseActivity.class, bundle);
		finish();
		super.onBackPressed();
	}
}
