package com.dalrevex.hardware.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs the 60 second SMS-code countdown; each start begins it anew. Stopping the service ends the
 * countdown early, and the handler is told it has ended.
 */
public class RegisterCodeTimerService extends Service {

	private static Handler mHandler;
	private RegisterCodeTimer mTimer;

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new RegisterCodeTimer(60000, 1000, mHandler);
		mTimer.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		mTimer.onFinish();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
