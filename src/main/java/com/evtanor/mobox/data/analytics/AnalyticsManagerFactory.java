/*
 * Hands out one shared AnalyticsManager. It reports tracking as enabled only when the
 * TrackingEnabled preference is true; the preference reads false until it is set.
 */
package com.evtanor.mobox.data.analytics;

import com.evtanor.mobox.data.local.Prefs;

public class AnalyticsManagerFactory {

    public static final String PREFERENCE_TRACKING_ENABLED = "TrackingEnabled";

    private static final AnalyticsManager analyticsManager = new AnalyticsManager();

    public static boolean isTrackingEnabled() {
        return Prefs.getInstance().getBool(PREFERENCE_TRACKING_ENABLED);
    }

    public static AnalyticsManager get() {
        return analyticsManager;
    }
}
