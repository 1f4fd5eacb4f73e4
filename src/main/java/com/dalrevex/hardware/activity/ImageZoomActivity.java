/*
 * Previews the chosen pictures full screen and deletes them one at a time. mDataList from the
 * intent backs the pager. The title shows position/count and is refreshed on every page change and
 * after every delete. A delete removes the current picture from mDataList, then removes the first
 * entry with the same sourcePath from each composer list. Finally it either rebuilds the pages or
 * closes the screen once no picture is left.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.ImageItem;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * 图片预览: the chosen pictures ("image_list") in a pager, opened at "current_img_position".
 * 删除 removes the shown picture from it and from the composer's own list (on a device the extra is
 * a copy of it), so the composer shows the change when it comes back; deleting the last one closes
 * the preview.
 */
public class ImageZoomActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle, tvMenu;
	private ViewPager viewPager;
	private List<ImageItem> mDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_image_zoom);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		viewPager = findView(R.id.viewpager);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initComponent() {
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		viewPager.setAdapter(new ZoomAdapter());
		// Opens at page 0 when no position is passed.
		viewPager.setCurrentItem(getIntent().getIntExtra("current_img_position", 0));
		showTitle();
	}

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
	}

	private void showTitle() {
		// For example, the second of three pictures shows "2/3".
		tvTitle.setText((viewPager.getCurrentItem() + 1) + "/" + mDataList.size());
	}

	@Override
	public void onClick(View v) {
		// tvMenu is the only view with this listener, so every click here is a delete.
		ImageItem item = mDataList.remove(viewPager.getCurrentItem());
		drop(PostActivity.mDataList, item);
		drop(CreateHardwareActivity.mDataList, item);
		// With zero pages the pager has nothing to show, so the preview closes.
		if (mDataList.isEmpty()) {
			finishActivity();
		} else {
			// Because getItemPosition returns POSITION_NONE, this rebuilds every page instead of
			// leaving the removed picture on screen.
			viewPager.getAdapter().notifyDataSetChanged();
			showTitle();
		}
	}

	private void drop(List<ImageItem> composer, ImageItem item) {
		// A composer list that is the very list shown here already lost the item, so it is skipped
		// to keep one delete from removing two entries from it.
		for (int i = 0; composer != mDataList && i < composer.size(); i++) {
			// Matches by sourcePath rather than by object, since the extra may be a copy; only the
			// first match is removed.
			if (composer.get(i).sourcePath.equals(item.sourcePath)) {
				composer.remove(i);
				return;
			}
		}
	}

	@Override
	public void loadData() {
	}

	class ZoomAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImageZoomActivity.this);
			ImageLoader.getInstance().displayImage("file://" + mDataList.get(position).sourcePath, iv,
					ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone forces the pager to recreate pages after a delete, so
			// positions line up with the shortened list.
			return POSITION_NONE;
		}
	}
}
