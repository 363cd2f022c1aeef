package com.belralin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the app's open activities, newest on top, so that all of them can be closed at once,
 * for example when the SD card is removed.
 */
public class ScreenManager {
	private static ScreenManager instance = null;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * Stops tracking the activity without finishing it; an activity that was never pushed is
	 * ignored.
	 */
	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** The most recently pushed activity, or null when none is tracked. */
	public Activity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}

	/** Stops tracking every activity; none of them is finished. */
	public void PopAllActivity() {
		activityStack.clear();
	}

	/** Finishes every tracked activity and empties the stack. */
	public void CloseAllActivity() {
		ArrayList<Activity> activities = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
