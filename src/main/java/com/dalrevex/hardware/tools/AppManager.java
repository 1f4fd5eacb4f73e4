package com.dalrevex.hardware.tools;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, for finishing them by class or all at once.
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Takes the activity off the stack and finishes it.
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	/**
	 * Finishes every open activity of this class.
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls))
				finishActivity(activity);
		}
	}

	/**
	 * Leaves the app: finishes every open activity.
	 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activityStack))
			finishActivity(activity);
	}
}
