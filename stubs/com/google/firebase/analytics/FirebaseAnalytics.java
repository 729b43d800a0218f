// Stand-in for Firebase Analytics, which is not served: it logs nothing.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * The analytics instance of an app.
 */
public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
