package com.dalrevex.hardware;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tests' one helper: the backend stand-in, screens started as the app starts them, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	/** One stand-in per test JVM, on the port that the hardware.server setting names. */
	protected static BackendServer server;
	private final List<Activity> opened = new ArrayList<Activity>();

	@Before
	public void startServer() {
		if (server == null) {
			server = BackendServer.start(Integer.parseInt(System.getProperty("hardware.server").replaceAll(".*:", "")));
		}
	}

	@After
	public void stopScreens() {
		for (Activity a : opened) {
			a.finish();
		}
		shadowOf(Looper.getMainLooper()).idle();
		ImageLoader.getInstance().destroy();
		// every request queue the screens made stops with the test
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof NetworkDispatcher) {
				((NetworkDispatcher) t).quit();
			} else if (t instanceof CacheDispatcher) {
				((CacheDispatcher) t).quit();
			}
		}
	}

	/** Saves the seed's demo user (13800000000, id 1) as LoginActivity saves a logged-in user. */
	protected static void logIn() {
		PreferencesUtils.put("userID", "1");
		PreferencesUtils.put("username", "演示用户");
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
		opened.add(a);
		return a;
	}

	/** Opens the screen that the given one started last, with the intent it was given. */
	protected Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no screen started from " + from.getClass().getSimpleName());
		}
		return open(intent);
	}

	/** Starts the app as the launcher does: the manifest's launch activity. */
	protected Activity launch() {
		Context c = RuntimeEnvironment.getApplication();
		return open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
	}

	protected Activity open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return open(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds, for at most twenty seconds. */
	protected static void waitFor(Callable<Boolean> condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** A finger drags from right to left across the view. */
	protected static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		int w = v.getWidth(), y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.08f), y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
