package com.dalrevex.hardware.widget;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 验证码倒计时: sends IN_RUNNING with the text "n秒后重新获取" each second and END_RUNNING
 * with "重新获取验证码" at the end, to the handler it is given.
 */
public class RegisterCodeTimer extends CountDownTimer {

	public static final int IN_RUNNING = 1001;
	public static final int END_RUNNING = 1002;
	private Handler mHandler;

	public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		mHandler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "秒后重新获取").sendToTarget();
	}

	@Override
	public void onFinish() {
		mHandler.obtainMessage(END_RUNNING, "重新获取验证码").sendToTarget();
	}
}
