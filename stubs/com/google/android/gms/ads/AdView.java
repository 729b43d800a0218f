// Stand-in for the ads SDK's AdView, which is not served: the app only declares one.
package com.google.android.gms.ads;

/**
 * A banner slot that shows nothing.
 */
public class AdView {
}
