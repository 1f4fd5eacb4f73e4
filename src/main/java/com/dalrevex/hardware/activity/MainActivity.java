/*
 * Hosts four fragment pages in a pager and keeps the pager in step with a bottom radio group.
 * Checking a button moves the pager through onCheckedChanged, and a selected page checks its
 * button through onPageSelected. Touches on the pager are consumed, so pages change only through
 * the buttons or through code. A static reference set in onCreate lets other code reach myHandler,
 * where message 1 jumps to the third page and forwards message 1 to that page's fragment. Pressing
 * back twice within two seconds exits the app.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.MainFragmentAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.frg.ExhibitionFrg;
import com.dalrevex.hardware.frg.FreeQiangHuoDongFrg;
import com.dalrevex.hardware.frg.HomeFrg;
import com.dalrevex.hardware.frg.PersonCenterFrg;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.view.MainViewPager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 控制最底部4个 菜单的 主界面
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener,View.OnTouchListener{

	private RadioGroup rg_main;
	private MainViewPager fragmentContent;
	/** 退出时的时间 */
	private long exitTime = 0;
	private HomeFrg homeFrg;
	private ExhibitionFrg exhibitionFrg;	//分类
	private PersonCenterFrg personFrg;
	private FreeQiangHuoDongFrg freeHuoFrg;
	private MainFragmentAdapter pageAdapter;
	/**
	 * Index order here is the page order, which must match radio_button0 to radio_button3 in
	 * onCheckedChanged and onPageSelected.
	 */
	private List<Fragment> mPages = new ArrayList<Fragment>();
	/**
	 * Holds the activity that last ran onCreate; newInstance hands it out.
	 */
	private static MainActivity instance;

	// 切换到第3个页面并通知该页面
	public Handler myHandler = new Handler(){
		// Only what == 1 does anything, and any exception inside that case is swallowed so this
		// message never ends the activity.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					rg_main.check(R.id.radio_button2);
					fragmentContent.setCurrentItem(2);
					Message message = new Message();
					message.what = 1;
					// Calls handleMessage directly rather than sending the message, so the
					// fragment reacts synchronously before this message returns.
					freeHuoFrg.myHandler.handleMessage(message);

				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_home_container);

		mPages.add(homeFrg);
		mPages.add(exhibitionFrg);
		mPages.add(freeHuoFrg);
		mPages.add(personFrg);

		instance = this;
		// 初始化adapter
		pageAdapter = new MainFragmentAdapter(getSupportFragmentManager(), mPages);
		fragmentContent = findViewById(R.id.fragmentContent);
		// 设置适配器
		fragmentContent.setAdapter(pageAdapter);
		// 设置页面切换监听
		fragmentContent.setOnPageChangeListener(this);

		// onTouch returns true for every event, which blocks swiping between pages.
		fragmentContent.setOnTouchListener(this);
	}

	/**
	 * Returns the stored activity rather than creating one; it is null until some MainActivity has
	 * run onCreate.
	 */
	public static final MainActivity newInstance() {
		return instance;
	}
    /**
     * 界面初始化
     */
	@Override
	protected void findWidgets() {
		rg_main = findView(R.id.rg_main);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initComponent() {
		// 检查更新
		UmengUpdateAgent.update(this);
		rg_main.check(R.id.radio_button0);
		// 用登录时保存的融云token连接聊天
		RongIM.connect(PreferencesUtils.getString("rongtoken", ""), null);
	}

	@Override
	protected void initListener() {
		rg_main.setOnCheckedChangeListener(this);
	}

	@Override
	public void loadData() {
		Map<String, String> paras = new HashMap<String, String>();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Maps each button id to its page index; any other id is ignored.
		switch (checkedId) {
		case R.id.radio_button0:
			fragmentContent.setCurrentItem(0);
			break;
		case R.id.radio_button1:
			fragmentContent.setCurrentItem(1);

			break;
		case R.id.radio_button2:
			fragmentContent.setCurrentItem(2);
			break;
		case R.id.radio_button3:
			fragmentContent.setCurrentItem(3);
			break;
		}
	}

	/**
	 * 两次按返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: back at 10000 ms shows the toast and sets exitTime to 10000; back at 11500 ms
		// (1500 ms later) exits, while back at 12500 ms (2500 ms later) shows the toast again.
		// Back always returns true, so the default finish never runs; other keys go to the
		// superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtils.custom("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				MobclickAgent.onKillProcess(MainActivity.this);
				AppManager.getAppManager().AppExit(MainActivity.this);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	// 实现OnPageChangeListener接口,页面切换时回调
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// 页面切换后，改变主页面中tab的选中项
			switch (index) {
			case 0:
				rg_main.check(R.id.radio_button0);
				break;
			case 1:
				rg_main.check(R.id.radio_button1);
				break;

			case 2:
				rg_main.check(R.id.radio_button2);
				break;
			case 3:
				rg_main.check(R.id.radio_button3);
				break;
			}
		}
}
