// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
// Test devices matter only to the real service, so the request keeps none.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
