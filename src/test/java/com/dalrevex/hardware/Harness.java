package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The tests' one helper: the backend stand-in, screens started as the app starts them, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	/** One stand-in per test JVM, on the port that the hardware.server setting names. */
	protected static BackendServer server;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() {
		if (server == null) {
			server = BackendServer.start(Integer.parseInt(System.getProperty("hardware.server").replaceAll(".*:", "")));
		}
	}

	@After
	public void stopScreens() throws InterruptedException {
		// Each screen closes as Android closes it: its own onStop and onDestroy end its timers, banner
		// and requests, and its window goes, so that nothing of this test is laid out in the next one.
		for (ActivityController<?> c : opened) {
			c.close();
		}
		shadowOf(Looper.getMainLooper()).idle();
		ImageLoader.getInstance().destroy();
		// every request queue the screens made stops with the test, and what its threads still post
		// reaches this test's looper, which Robolectric empties, not the next test's
		List<Thread> dispatchers = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof NetworkDispatcher) {
				((NetworkDispatcher) t).quit();
				dispatchers.add(t);
			} else if (t instanceof CacheDispatcher) {
				((CacheDispatcher) t).quit();
				dispatchers.add(t);
			}
		}
		for (Thread t : dispatchers) {
			t.join(10000);
		}
	}

	/** Saves the seed's demo user (13800000000, id 1) as LoginActivity saves a logged-in user. */
	protected static void logIn() {
		logIn("1", "演示用户");
		PreferencesUtils.put("rongtoken", "token-1");
	}

	/** Saves this user as the logged-in one. */
	protected static void logIn(String id, String name) {
		PreferencesUtils.put("userID", id);
		PreferencesUtils.put("username", name);
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup();
		opened.add(c);
		return c.get();
	}

	/** Opens the screen that the given one started last, with the intent it was given. */
	protected Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no screen started from " + from.getClass().getSimpleName());
		}
		return open(intent);
	}

	/** The screen that a tile of the main screen's home page opens, for the logged-in demo user. */
	protected Activity homeTile(int id) {
		logIn();
		Activity main = open(MainActivity.class, null);
		click(main, id);
		return next(main);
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

	/** Hands what the finished screen set as its result back to the one that started it, as Android does. */
	protected static void returnTo(Activity caller, Activity started) {
		assertTrue(started.isFinishing());
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** In the picker that the screen started: a tap on the row that shows the text, and its answer handed back. */
	protected void pick(Activity from, String text) {
		Activity picker = next(from);
		tap(screen(picker), text);
		returnTo(from, picker);
	}

	/** The screen comes back to the front, as when the one above it closes. */
	protected static void back(Activity a) {
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
	}

	/** The screen's photo (R.id.iv_photo) from 相册: the system's picker and cropper answer with a picture of the colour. */
	protected static void photoFromAlbum(Activity a, int color) {
		click(a, R.id.iv_photo);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.albums);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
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

	/** Until the loading dialog is gone: some screens read an answer by the tab showing when it comes. */
	protected static void loaded() {
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A finger drags across the view, in its own coordinates. */
	protected static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A finger swipes across the view from right to left. */
	protected static void swipeLeft(View v) {
		drag(v, v.getWidth() * 0.9f, v.getHeight() / 2, v.getWidth() * 0.1f, v.getHeight() / 2);
	}

	/** Taps the page a pager shows (a scroll does not settle here, so the page is found by position). */
	protected static void tapShownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getWidth() * pager.getCurrentItem()) {
				pager.getChildAt(i).performClick();
			}
		}
	}

	/** A tap on a tab of the main screen's bar: the pager's last sibling (the home page holds a bar of its own). */
	protected static void tab(Activity main, int id) {
		ViewGroup screen = (ViewGroup) main.findViewById(R.id.fragmentContent).getParent();
		click(screen.getChildAt(screen.getChildCount() - 1), id);
	}

	protected static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		click(screen(a), id);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view under v that shows the text (typed text aside), or null. */
	protected static View find(View v, String text) {
		if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of a list or grid under v that shows the text, once there is one. */
	protected static View row(View v, String text) {
		View[] row = new View[1];
		waitFor(() -> (row[0] = rowIn(v, text)) != null);
		return row[0];
	}

	private static View rowIn(View v, String text) {
		if (v.getParent() instanceof AbsListView) {
			return find(v, text) == null ? null : v;
		}
		if (v instanceof AbsListView) {
			layOut((AbsListView) v);
		}
		View row = null;
		for (int i = 0; row == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			row = rowIn(((ViewGroup) v).getChildAt(i), text);
		}
		return row;
	}

	/** Lays out every row of the list, as a user scrolling it (or the page it is in) sees them. */
	private static AbsListView layOut(AbsListView list) {
		if (list.getChildCount() < list.getCount()) {
			int w = list.getWidth() > 0 ? list.getWidth() : 1080;
			list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + 4000);
		}
		return list;
	}

	/** A tap on the row of a list or grid under v that shows the text, once there is one. */
	protected static void tap(View v, String text) {
		View row = row(v, text);
		tap((AbsListView) row.getParent(), ((AbsListView) row.getParent()).getPositionForView(row));
	}

	/** A tap on the row of the list or grid at the position, once there is one. */
	protected static void tap(AbsListView list, int position) {
		waitFor(() -> layOut(list).getChildCount() > position - list.getFirstVisiblePosition());
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view with the id and gives the toast that this brings, once it shows. */
	protected static String toastFrom(Activity a, int id) {
		int shown = ShadowToast.shownToastCount();
		click(a, id);
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return toast();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the text was toasted during this test (a later toast may already cover it). */
	protected static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	/** The stand-in's newest record in the table whose field holds the value, or null. */
	protected static Map<String, Object> stored(String table, String field, String value) {
		List<Map<String, Object>> records = server.records(table);
		for (int i = records.size() - 1; i >= 0; i--) {
			if (value.equals(String.valueOf(records.get(i).get(field)))) {
				return records.get(i);
			}
		}
		return null;
	}

	/** The stand-in's record as the app's bean, as the lists that hand it on give it. */
	protected static <T> T bean(String table, String id, Class<T> type) {
		return new Gson().fromJson(new Gson().toJson(stored(table, "id", id)), type);
	}

	/** Another user, registered with the name given; gives the stand-in's id of it. */
	protected static String newUser(String name) throws Exception {
		String phone = String.format("166%08d", System.nanoTime() % 100000000);
		send("sendSms", "clientLoginName=" + phone);
		send("clientRegister", "clientLoginName=" + phone + "&clientUserName=" + URLEncoder.encode(name, "UTF-8") + "&clientPasswrod=x&clientAppType=1&validateCode=" + server.smsCode(phone));
		return String.valueOf(stored("clients", "loginName", phone).get("id"));
	}

	/** A call to the stand-in made by another screen or user, e.g. send("x", "clientId=2&content=y"). */
	protected static void send(String endpoint, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + endpoint).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}

	/** Copies the stand-in's pictures (stubs/backend/img) to the camera album of the device's media store. */
	public static List<File> putPictures(String... names) throws Exception {
		File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		album.mkdirs();
		MediaStoreStandIn.pictures.clear();
		for (String n : names) {
			File f = new File(album, "IMG_" + n);
			Files.copy(new File("stubs/backend/img/" + n).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			MediaStoreStandIn.pictures.add(f);
		}
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		return new ArrayList<File>(MediaStoreStandIn.pictures);
	}

	/** The device's media store: the pictures put in it, newest first. */
	public static class MediaStoreStandIn extends ContentProvider {
		static final List<File> pictures = new ArrayList<File>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = pictures.size() - 1; i >= 0; i--) {
				File f = pictures.get(i);
				Object[] row = new Object[projection.length];
				for (int k = 0; k < row.length; k++) {
					row[k] = projection[k].equals(MediaStore.Images.Media._ID) ? String.valueOf(i + 1)
							: projection[k].equals(MediaStore.Images.Media.DATA) ? f.getPath() : f.getParentFile().getName();
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
