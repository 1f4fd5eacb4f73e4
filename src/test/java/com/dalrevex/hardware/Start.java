package com.dalrevex.hardware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its manifest against the backend stand-in, goes
 * through the welcome pages as a user does (a swipe, then a tap), logs in with the seed's demo
 * account and shows each screen: its visible texts on the console
 * and a PNG screenshot under target/screens/. A few pictures are in the device's media store, for the
 * album pickers.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Harness {

	@Test
	public void start() throws Exception {
		putPictures("red.png", "green.png", "blue.png", "orange.png");
		Activity splash = launch();
		show(splash);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.jazzy_pager);
		swipeLeft(pager);
		tapShownPage(pager);
		Activity login = next(splash);
		show(login);
		// The seed's demo account logs in, and the main screen shows.
		type(login, R.id.etPhoneNum, "13800000000");
		type(login, R.id.etPassword, "123456");
		click(login, R.id.login);
		waitFor(() -> login.isFinishing());
		Activity main = next(login);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(main);
	}

	private static void show(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("== " + a.getClass().getSimpleName());
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, a.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   screenshot: " + png.getPath());
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("   " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
