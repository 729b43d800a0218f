// Stand-in for Google Analytics, whose implementation is not served: it hands out trackers that
// send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point that makes a tracker from a configuration resource.
 */
public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
