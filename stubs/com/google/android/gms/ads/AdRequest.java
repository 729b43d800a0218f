// Stand-in for the ads SDK's AdRequest, which is not served: an empty request with its Builder.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
