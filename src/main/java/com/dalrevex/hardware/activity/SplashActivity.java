/*
 * Shows three full-screen welcome images in a JazzyViewPager; tapping a page opens LoginActivity
 * when no userID is stored, otherwise MainActivity, and closes the splash. The tap listeners are
 * attached from the pager's scroll-state callback rather than when the pages are built.
 * MainAdapter and setupJazziness provide another pager setup made of three coloured text pages
 * with a chosen transition effect.
 */
package com.dalrevex.hardware.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.widget.jazzpager.JazzyViewPager;
import com.dalrevex.hardware.widget.jazzpager.OutlineContainer;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

	private JazzyViewPager mJazzy;
	/**
	 * The three image pages, in the order they appear in the pager.
	 */
	private ArrayList<View> views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_splash);
	}

	@Override
	protected void findWidgets() {

		mJazzy = findView(R.id.jazzy_pager);
	}

	@Override
	protected void initComponent() {
		views = new ArrayList<View>();
		views.add(inflagView(R.drawable.wel_one));
		views.add(inflagView(R.drawable.wel_two));
		views.add(inflagView(R.drawable.wel_three));
		mJazzy.setAdapter(new CommonPagerAdapter(views));
	}


	/**
	 * Builds a page that fills the pager and stretches the drawable with FIT_XY, ignoring its
	 * aspect ratio.
	 */
	private ImageView inflagView(int id) {
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(id);
		return imageView;
	}

	@Override
	protected void initListener() {
		mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// Listeners are set here, so pages respond to taps only after the pager's scroll
				// state has changed at least once.
				views.get(state).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A missing or empty stored userID sends the user to log in.
						if(TextUtils.isEmpty(PreferencesUtils.getString("userID",""))){
							IntentUtil.start_activity(SplashActivity.this, LoginActivity.class);
						}else{
							IntentUtil.start_activity(SplashActivity.this, MainActivity.class);
						}
						// Closing the splash keeps Back from returning to it.
						finish();
					}
				});
			}
		});
	}

	@Override
	public void loadData() {

	}

	/**
	 * Looks the pager up again, applies the transition effect and swaps in the text-page adapter.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
		mJazzy = findView(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		mJazzy.setAdapter(new MainAdapter());
	}

	/**
	 * Pager adapter of three TextViews labelled "Page n", each given a random background colour.
	 */
	private class MainAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView text = new TextView(SplashActivity.this);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(30);
			text.setTextColor(Color.WHITE);
			text.setText("Page " + position);
			text.setPadding(30, 30, 30, 30);

			// Each channel falls in 64..191: floor(random * 128) gives 0..127, then 64 is added; a
			// random value of 0.5 gives 128.
			int red = (int) Math.floor(Math.random() * 128) + 64;
			int green = (int) Math.floor(Math.random() * 128) + 64;
			int blue = (int) Math.floor(Math.random() * 128) + 64;
			int color = Color.rgb(red, green, blue);
			text.setBackgroundColor(color);

			container.addView(text, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// Registers the page with the pager so destroyItem can find it by position through
			// findViewFromObject.
			mJazzy.setObjectForPosition(text, position);
			return text;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// The pager may wrap a page in an OutlineContainer, so the match is made on its first
			// child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}
	}

}
