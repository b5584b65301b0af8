package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics (a service): builds an event hit from its category and action.
 */
public class l {
    private final Map<String, String> hit = new HashMap<>();

    public l() {
        hit.put("&t", "event");
    }

    public l a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public l b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
