/*
 * Writes state changes and actions to the Android log. An action is logged together with a context
 * map.
 */
package com.evtanor.mobox.data.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service: it logs under the tag "Analytics".
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";

    public void trackState(String state) {
        Log.i(TAG, "state " + state);
    }

    public void trackAction(String action) {
        // Without a map, the action is logged with an empty one.
        trackAction(action, getDefaultAnalyticsContext());
    }

    public void trackAction(String action, Map<String, Object> context) {
        Log.i(TAG, "action " + action + " " + context);
    }

    /**
     * Returns a new mutable map on each call, so callers can add keys without affecting one
     * another.
     */
    public Map<String, Object> getDefaultAnalyticsContext() {
        return new HashMap<>();
    }
}
