package com.pelterel.applock.lockapps;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * This is a subclass of {@link android.app.Application} used to provide shared objects for this
 * app, such as the {@link com.google.android.gms.analytics.Tracker}.
 */
public class AnalyticsApplication extends Application {
    private Tracker tracker;
    /**
     * Synchronized so that concurrent callers, such as activities and the monitor service, share a
     * single tracker that is created on first use.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }
}
