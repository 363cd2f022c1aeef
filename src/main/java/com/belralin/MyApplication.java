/*
 * Keeps a list of activities so the main screen can finish every earlier one and register itself;
 * the list is created on the first add.
 */
package com.belralin;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class MyApplication extends Application {
	private ArrayList<Activity> activitys = null;

	// 添加act
	public void addAct(Activity act) {
		if (activitys == null) {
			activitys = new ArrayList<Activity>();
		}
		activitys.add(act);
	}

	// 清空activitys
	public void clearActs() {
		if (activitys != null) {
			for (Activity act : activitys) {
				act.finish();
			}
			activitys.clear();
		}
	}

}
