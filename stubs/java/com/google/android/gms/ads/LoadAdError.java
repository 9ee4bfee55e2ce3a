// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
package com.google.android.gms.ads;

/**
 * Why an ad failed to load. There is never a server response behind it here.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    public Object getResponseInfo() {
        return null;
    }
}
