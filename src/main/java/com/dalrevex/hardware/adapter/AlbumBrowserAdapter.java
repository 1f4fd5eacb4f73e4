/*
 * Pages through a list of image URLs. It creates a fresh ImageView for each page the pager asks
 * for and removes it when the pager drops that page. The view itself is returned as the page key,
 * which isViewFromObject compares by identity.
 */
package com.dalrevex.hardware.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.tools.ImageLoadUtils;

import java.util.List;

/**
 * Full-screen image browser: one page per image URL.
 */
public class AlbumBrowserAdapter extends PagerAdapter {
	/**
	 * The caller's list is kept by reference, so the pager only sees later changes after the
	 * caller notifies it.
	 */
	private List<String> list;

	public AlbumBrowserAdapter(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		// URLs are passed to the loader unchanged, with img_default as placeholder.
		ImageLoader.getInstance().displayImage(list.get(position), view, ImageLoadUtils.imageLoadOptions(R.drawable.img_default, 0));
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
