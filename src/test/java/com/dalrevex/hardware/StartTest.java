/*
 * Checks the path from launch to the main screen, and how screens behave around their network
 * calls. It covers these cases: the welcome pager leads to the login or to the main screen
 * depending on a logged-in user; the main tabs switch pages; the chat kit's user lookups reuse
 * request threads; and closed screens neither toast nor keep request threads. It also checks that
 * the home banner rests while stopped, that double taps leave no loading dialog, and that an https
 * address reaches the network layer.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.dalrevex.hardware.activity.BasicInfoActivity;
import com.dalrevex.hardware.activity.FreeQiangHuoDongActivity;
import com.dalrevex.hardware.activity.LoginActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.SplashActivity;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.widget.LoadingDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends Harness {

	/** The launcher's welcome pages: a swipe, then a tap on the page shown. */
	private Activity throughWelcome() {
		// A left swipe must land on page 1. The tap then goes to that page, and next returns the
		// screen the splash started.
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
		// Tabs are tapped in the order 1, 2, 3, 0, and the pager must show (i + 1) % 4. For
		// example, i = 3 taps radio_button0 and expects page 0, which checks the wrap back to the
		// first page.
		int[] tabs = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button0};
		for (int i = 0; i < tabs.length; i++) {
			tab(main, tabs[i]);
			assertEquals((i + 1) % 4, pages.getCurrentItem());
		}
		// The home page's own bar: 活动 opens the activity screen.
		click(page((FragmentActivity) main, 0), R.id.radio_button1);
		assertTrue(next(main) instanceof FreeQiangHuoDongActivity);
	}

	/** The live threads of the app's request queues (a queue runs five). */
	private static int dispatchers() {
		// Every thread in the JVM is counted, not only this test's threads, so callers first wait
		// for 0 before reading a count.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)) {
				n++;
			}
		}
		return n;
	}

	/** The main screen's page at the position, once the pager made it. */
	private static View page(FragmentActivity main, int position) {
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
		// fragments. A page the pager never made gives null here, and getView then throws
		// NullPointerException.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragmentContent + ":" + position).getView();
	}

	@Test
	public void theChatKitsUserLookupsShareOneRequestQueue() {
		// Starting from zero threads, the count taken after the first lookup is made up of the
		// threads of the queue that lookup used.
		waitFor(() -> dispatchers() == 0);
		RongIM.UserInfoProvider provider = RongIM.getInstance().getUserInfoProvider();
		provider.getUserInfo("2");
		waitFor(() -> RongIM.getInstance().getUserInfoCache().containsKey("2"));
		int one = dispatchers();
		provider.getUserInfo("3");
		waitFor(() -> RongIM.getInstance().getUserInfoCache().containsKey("3"));
		// Equal counts after the first and second lookups mean the lookup for "3" started no new
		// queue.
		assertEquals(one, dispatchers());
	}

	@Test
	public void closedScreensDropTheAnswersOnTheWayAndTheirRequestThreadsEnd() throws Exception {
		logIn();
		PreferencesUtils.put("appResumeId", "1");
		waitFor(() -> dispatchers() == 0);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		// The password 654321 differs from the demo account's 123456, so each login tap fails. The
		// toast count taken after these two taps is the baseline.
		type(login.get(), R.id.etPhoneNum, "13800000000");
		type(login.get(), R.id.etPassword, "654321");
		toastFrom(login.get(), R.id.login);
		toastFrom(login.get(), R.id.login);
		ActivityController<BasicInfoActivity> resume = Robolectric.buildActivity(BasicInfoActivity.class).setup();
		int shown = ShadowToast.shownToastCount();
		// 生成简历, and the screen closes while the answer is on its way to it
		resume.get().findViewById(R.id.tvMenu).performClick();
		// The sleep lets the résumé request go out before every screen is destroyed, so its answer
		// arrives at a destroyed screen.
		Thread.sleep(2000);
		for (ActivityController<?> c : new ActivityController<?>[] { main, login, resume }) {
			// Each controller goes through pause, stop and destroy in the order Android uses to
			// close a screen.
			c.pause().stop().destroy();
		}
		waitFor(() -> dispatchers() == 0);
		// The unchanged toast count means no answer arriving after destruction was shown. The
		// zero-thread wait before it means the screens' queues ended too.
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void theHomeBannerRestsWhileTheMainScreenIsStoppedAndTurnsAgainAfter() throws Exception {
		logIn();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// The banner is the main_container pager on the home page, at position 0.
		ViewPager banner = (ViewPager) page(c.get(), 0).findViewById(R.id.main_container);
		waitFor(() -> banner.getAdapter() != null);
		// After the stop, the looper is idled and the position is read. The test then waits 5.5 s
		// and idles again so any posted turn would run, and the position must still match.
		c.pause().stop();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		int at = banner.getCurrentItem();
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(at, banner.getCurrentItem());
		c.start().resume();
		// Resuming must start the turns again: waitFor ends once the position differs.
		waitFor(() -> banner.getCurrentItem() != at);
		c.pause().stop().destroy();
	}

	@Test
	public void aDoubleTapLeavesNoLoadingDialogOnceAnswered() {
		logIn();
		PreferencesUtils.put("appResumeId", "1");
		Activity login = open(LoginActivity.class, null);
		type(login, R.id.etPhoneNum, "13800000000");
		type(login, R.id.etPassword, "654321");
		Activity resume = open(BasicInfoActivity.class, null);
		FragmentActivity main = open(MainActivity.class, null);
		// The 活动 tab, radio_button2, shows page 2, whose buttons are tapped below. loaded() waits
		// for that page first.
		tab(main, R.id.radio_button2);
		loaded();
		// two quick taps each: 登陆, 生成简历, and 活动 then 免费抢 on the main screen's 活动 page
		int[][] taps = { { R.id.login, R.id.login }, { R.id.tvMenu, R.id.tvMenu }, { R.id.rbtn_major, R.id.rbtn_stringBrother } };
		// Each view is paired by index with one row of taps. The last row taps two different
		// buttons on page 2.
		View[] screens = { screen(login), screen(resume), page(main, 2) };
		for (int i = 0; i < taps.length; i++) {
			screens[i].findViewById(taps[i][0]).performClick();
			screens[i].findViewById(taps[i][1]).performClick();
		}
		// The wait passes only once no LoadingDialog from any of the three screens is still
		// showing.
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof LoadingDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void aSecureServerAddressIsCalled() {
		Activity login = open(LoginActivity.class, null);
		// nothing listens on port 1, so the call fails as a network failure, not as a bad address
		((BaseActivity) login).getNetData("https://127.0.0.1:1/template/app/appClientAction_clientLogin", "login", new HashMap<String, String>(), "正在登陆...", true);
		// A rejected address would toast 请求地址错误. The https URL must instead go on to fail as a
		// network call.
		assertFalse(toasted("请求地址错误"));
		waitFor(() -> toasted("网络连接失败，请检查网络"));
	}
}
