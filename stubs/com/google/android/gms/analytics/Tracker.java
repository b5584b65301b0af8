package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker (a service): logs each hit it is sent, with the screen
 * name set last, under the tag "Analytics".
 */
public class Tracker {
    private String screenName;

    /** Sets the screen name that the next hits go with. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit that a builder made. */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", screenName + " " + hit);
    }
}
