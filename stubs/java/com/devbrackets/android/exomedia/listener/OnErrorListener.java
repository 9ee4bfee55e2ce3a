// Stand-in for ExoMedia (a media renderer, not rebuilt here): only the members this app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {

    /**
     * Returns true when the error was handled.
     */
    boolean onError(Exception e);
}
