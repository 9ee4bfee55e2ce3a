package com.lorrezo.hotsports.Support;

/**
 * The screens refuse to load through a proxy, which could capture their traffic.
 */
public class SSLCapturing {

    /**
     * True when the system has an HTTP or HTTPS proxy set.
     */
    public static boolean checkSSLStatus() {
        for (String key : new String[]{"http.proxyHost", "https.proxyHost"}) {
            String host = System.getProperty(key);
            if (host != null && !host.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
