package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dalrevex.hardware.activity.FreeQiangHuoDongActivity;
import com.dalrevex.hardware.activity.LoginActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends Harness {

	/** The launcher's welcome pages: a swipe, then a tap on the page shown. */
	private Activity throughWelcome() {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.jazzy_pager);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		tapShownPage(pager);
		return next(splash);
	}

	@Test
	public void withNoSavedUserTheAppOpensTheLogin() {
		assertTrue(throughWelcome() instanceof LoginActivity);
	}

	@Test
	public void withASavedUserTheAppOpensTheMainScreenWhoseTabsSwitchPages() {
		logIn();
		Activity main = throughWelcome();
		assertTrue(main instanceof MainActivity);
		ViewPager pages = (ViewPager) main.findViewById(R.id.fragmentContent);
		int[] tabs = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button0};
		for (int i = 0; i < tabs.length; i++) {
			tab(main, tabs[i]);
			assertEquals((i + 1) % 4, pages.getCurrentItem());
		}
		// The home page's own bar: 活动 opens the activity screen.
		click(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentContent + ":0").getView(), R.id.radio_button1);
		assertTrue(next(main) instanceof FreeQiangHuoDongActivity);
	}
}
