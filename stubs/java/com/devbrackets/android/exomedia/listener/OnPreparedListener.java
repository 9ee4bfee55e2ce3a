// Stand-in for ExoMedia (a media renderer, not rebuilt here): only the members this app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
