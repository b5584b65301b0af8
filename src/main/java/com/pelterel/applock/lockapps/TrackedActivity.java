/*
 * Plain activity base that fetches the analytics tracker from the application in onCreate. On each
 * resume it sends a screen view named "Screen:" plus the concrete class name.
 */
package com.pelterel.applock.lockapps;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

public class TrackedActivity extends Activity {

	protected com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		tracker = application.getTracker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Screen:" + this.getClass().getName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
