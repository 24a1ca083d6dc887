/*
 * Stand-in for the ad service's request (Google Mobile Ads, pre-v20 API): ad services are not
 * rebuilt here. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
