/*
 * Supplies the pages of a fragment pager from a list the caller owns. The list's size sets the
 * page count, and getItem fills a null slot at positions 0 to 3 with a new instance of the
 * matching fragment before returning it, so the caller can pass nulls and have those pages made on
 * first request.
 */
package com.dalrevex.hardware.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrevex.hardware.frg.ExhibitionFrg;
import com.dalrevex.hardware.frg.FreeQiangHuoDongFrg;
import com.dalrevex.hardware.frg.HomeFrg;
import com.dalrevex.hardware.frg.PersonCenterFrg;

import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Kept by reference, so slots filled in getItem are also seen in the caller's list.
	 */
	private List<Fragment> mPages;

	public MainFragmentAdapter(FragmentManager fm, List<Fragment> pages) {
		super(fm);
		mPages = pages;
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			if (mPages.get(0) == null)
				mPages.set(0, HomeFrg.newInstance());
			break;
		case 1:
			if (mPages.get(1) == null)
				mPages.set(1, ExhibitionFrg.newInstance());
			break;
		case 2:
			if (mPages.get(2) == null)
				mPages.set(2, FreeQiangHuoDongFrg.newInstance());
		case 3:
			if (mPages.get(3) == null)
				mPages.set(3, PersonCenterFrg.newInstance());
			break;
		}
		// Positions above 3 are returned as stored, with no default made for them.
		return mPages.get(position);
	}
}
