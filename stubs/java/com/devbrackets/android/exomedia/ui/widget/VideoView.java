// Stand-in for ExoMedia's VideoView (a media renderer, not rebuilt here): a view that hands playback
// to the platform's android.widget.VideoView, with the listener, repeat and rotation calls this app
// makes.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private boolean repeat;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(repeat);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        player.setOnErrorListener((mediaPlayer, what, extra) -> errorListener != null
                && errorListener.onError(new Exception("Playback error " + what + " (" + extra + ")")));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 0 plays once; any other mode repeats the item.
     */
    public void setRepeatMode(int mode) {
        // The mode is read only when an item is prepared, so a change after that applies only from
        // the next setVideoURI. ExoMedia applies it to the current item at once.
        repeat = mode != 0;
    }

    public void setVideoRotation(int degrees) {
        player.setRotation(degrees);
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.stopPlayback();
    }
}
