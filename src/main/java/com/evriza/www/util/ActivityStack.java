package com.evriza.www.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Open screens by name, so that a flow can close the screens it went through.
 */
public final class ActivityStack {

	private static final Map<String, Activity> activities = new HashMap<String, Activity>();

	private ActivityStack() {
	}

	/** Holds the activity under the name; an activity added later under the same name replaces it. */
	public static void add(String name, Activity activity) {
		activities.put(name, activity);
	}

	/** Finishes the activity held under the name, if any, and lets it go. */
	public static void finish(String name) {
		Activity activity = activities.remove(name);
		if (activity != null) {
			activity.finish();
		}
	}

	/** Finishes every activity held and empties the stack. */
	public static void finishAllActivity() {
		for (Activity activity : activities.values()) {
			activity.finish();
		}
		activities.clear();
	}
}
