// Stand-in for Google Analytics' Tracker, which is not served: it tracks nothing.
package com.google.android.gms.analytics;

/**
 * A tracker that sends no hits.
 */
public class Tracker {
}
