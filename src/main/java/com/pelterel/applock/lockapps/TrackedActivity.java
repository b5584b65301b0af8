package com.pelterel.applock.lockapps;

import android.app.Activity;
import android.os.Bundle;

public class TrackedActivity extends Activity {

	protected com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// The cast requires the application to be an AnalyticsApplication. The tracker is set here
		// so that onResume can use it.
		tracker = application.getTracker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.a("Screen:" + this.getClass().getName());
		tracker.a(new com.google.android.gms.analytics.o().a());
	}
}
