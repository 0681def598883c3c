/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities: AfActivity adds each one when created and removes it when destroyed.
 */
public class AtyManager {

	private static final AtyManager INSTANCE = new AtyManager();

	private final List<Activity> activities = new ArrayList<>();

	public static AtyManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every live activity.
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
