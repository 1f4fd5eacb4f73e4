/*
 * Installs one process-wide handler for uncaught exceptions. init stores the Application and
 * registers the single eagerly created instance as the default handler. A later uncaught throwable
 * is written to a log file, shown as a toast, reported to Umeng, and then the app is exited. init
 * has to run before any crash, because every step uses the stored Application.
 */
package com.dalrevex.hardware.tools;

import android.app.Application;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.dalrevex.hardware.config.Config;
import com.dalrevex.hardware.widget.CustomToast;

/**
 * 异常处理
 */
public class CrashUtils implements Thread.UncaughtExceptionHandler {
    private static CrashUtils mCrashHandler = new CrashUtils();

    private static Application mApplication;

    private CrashUtils() {
    }

    /**
     * 初始化异常捕获
     */
    public static void init(Application application) {
        mApplication = application;
        Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The steps run in order inside one try. If writing the log or the toast wait throws, the
        // later steps, including the exit, do not run and the exception is dropped by the empty
        // catch.
        try {
            // 保存日志
            writeLog(ex);
            showToast(ex);
            ex.printStackTrace();
            // 友盟接口
            MobclickAgent.onKillProcess(mApplication);
            MobclickAgent.reportError(mApplication, ex);
            // 结束应用程序
            AppManager.getAppManager().AppExit(mApplication);
        } catch (Exception e) {
        }

    }

    /**
     * 显示Toast
     */
    private void showToast(final Throwable ex) throws InterruptedException {
        // A toast needs a thread with a Looper, so a new thread prepares one and loops. Meanwhile
        // the crashing thread sleeps 3000 ms so the message can appear before exit.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                CustomToast.makeText(mApplication, "程序异常即将退出", 200).show();
                Looper.loop();
            }
        }.start();
        Thread.sleep(3000);
    }

    /**
     * 把log写进文件中
     */
    private void writeLog(Throwable ex) throws Exception {
        FileUtils.WriteCrashLog(mApplication.getFileStreamPath(Config.LOG_FILE), ex);
    }
}
