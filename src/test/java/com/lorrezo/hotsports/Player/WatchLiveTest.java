/*
 * Robolectric tests for the Watch Live streams tab and the two players it opens. Each test first
 * stores its settings in the shared preferences: the registration key under crkReg, and adsControl
 * for the ads. It does this before streams() builds the main screen, so the screen finds them when
 * it loads. streams() opens that screen on the TV tab and returns the list, and tap() clicks a row
 * and returns the intent that click started. The row decides which player the intent names. The
 * test then builds that player from the intent and drives it through shadows of its VideoView or
 * WebView.
 */
package com.lorrezo.hotsports.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.View.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class WatchLiveTest extends AppTestBase {

    /**
     * Builds MainActivity through its whole lifecycle and switches the bottom navigation to the TV
     * item. The list belongs to the fragment that switch attaches, and findViewById returns null
     * until that fragment's view exists, hence the wait before the list is returned.
     */
    private static RecyclerView streams() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_tv);
        waitUntil(() -> activity.findViewById(R.id.liveTvRecyclerView) != null);
        return activity.findViewById(R.id.liveTvRecyclerView);
    }

    /**
     * Clicks the row at the given position and hands back what nextStarted() yields, which the
     * callers treat as the intent that click started; they read its component at once, so the
     * click must start an activity.
     */
    private static Intent tap(RecyclerView list, int row) {
        rows(list).get(row).performClick();
        return nextStarted();
    }

    /**
     * Depth-first, pre-order search for the first view of the given type, the root included;
     * returns null when nothing matches. Example: if the root is a layout holding a VideoView, the
     * root fails isInstance, its children are tried in index order, and the nested call returns
     * the VideoView.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check in the loop condition keeps non-group views from being cast; for
        // such a view the loop never runs, after its own type check has failed.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void streamsListShowsEachStreamsTitle() {
        prefs().edit().putString("crkReg", "crk-test").commit();
        RecyclerView list = streams();

        assertEquals("Stream A", text(rows(list).get(0), R.id.matchTitleTv));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aWrongRegistrationKeyIsRefusedAndTheListStaysEmpty() throws Exception {
        // The data does not accept this key, so no row ever appears; the test therefore waits for
        // the spinner to be hidden rather than for a row.
        prefs().edit().putString("crkReg", "crk-other").commit();
        RecyclerView list = streams();
        View progress = ((View) list.getParent()).findViewById(R.id.progressBar);

        waitUntil(() -> progress.getVisibility() == View.GONE);
        // The short sleep gives a late adapter update time to land before the count is read;
        // without it, a fill that came after the spinner hid would go unseen.
        Thread.sleep(100);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anHttpStreamPlaysInThePlayerAndAPlaybackErrorOffersToGoBack() {
        prefs().edit().putString("crkReg", "crk-test").putString("adsControl", "off").commit();
        Intent intent = tap(streams(), 0);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        // The player is built from the exact intent the tap produced, so it reads the extras the
        // list put there.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // find() covers both cases, video_view being the VideoView itself or a layout that holds
        // it.
        VideoView platform = find(player.findViewById(R.id.video_view), VideoView.class);
        ShadowVideoView video = shadowOf(platform);
        assertEquals("http://streams.example/a.m3u8", video.getVideoURIString());
        // Robolectric never prepares media itself, so the test fires the prepared callback by
        // hand; the player's response to it is what the shadow records as START.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // An unknown-error callback is enough to reach the player's error path; the extra argument
        // 0 plays no part in the checks.
        video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, player.findViewById(R.id.video_view).getVisibility());
        assertTrue(dialogTexts().contains("Please try another link"));
        pressDialogButton("Ok");
        assertTrue(player.isFinishing());
    }

    @Test
    public void anAddressTooShortForALinkGoesToTheYouTubePlayer() throws Exception {
        JSONObject data = data();
        // In a copy of the data, the first stream's address is replaced by a three-character
        // value, and the copy is installed before the screen loads. A value this short is routed
        // to the YouTube player and passed on unchanged as vdoUrl.
        data.getJSONObject("endpoints").getJSONObject("liveTv").getJSONArray("live_matches").getJSONObject(0).put("stream_url", "abc");
        useData(data);
        prefs().edit().putString("crkReg", "crk-test").putString("adsControl", "off").commit();

        Intent intent = tap(streams(), 0);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("abc", intent.getStringExtra("vdoUrl"));
    }

    @Test
    public void aYouTubeIdLoadsInTheYouTubePlayerWhenItIsReady() {
        // adsControl 2 together with an interstitial unit id leads MainActivity to fill its static
        // googleInterstitialAd field once the list screen is up.
        prefs().edit().putString("crkReg", "crk-test").putString("adsControl", "2").putString("interstitial", "inter-1").commit();
        RecyclerView list = streams();
        waitUntil(() -> MainActivity.googleInterstitialAd != null);
        InterstitialAd preloaded = MainActivity.googleInterstitialAd;
        Intent intent = tap(list, 1);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // assertNotSame only proves that the field no longer holds the preloaded instance after
        // the tap; it may hold another ad or null.
        assertNotSame(preloaded, MainActivity.googleInterstitialAd);

        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // Android delivers the sticky connectivity broadcast that the player waits for to start.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is always true, so this call serves only to let queued work run, the
        // broadcast's delivery included, before the WebView is looked up.
        waitUntil(() -> true);
        WebView web = find(player.findViewById(R.id.youtube_player_view), WebView.class);
        // The player library talks to its page through a JavaScript interface registered under
        // this name; the shadow returns that object, so the test can play the page's part.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // The page's part is to signal that the API is ready and then that the player is ready;
        // only after these does a loadVideo url reach the WebView, which the wait below looks for.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo"));

        // The id comes from row 1, and playback starts at 0.0 seconds.
        assertEquals("javascript:loadVideo('yt-vid-42', 0.0)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bothPlayersShowTheBannerOnlyWhenAdsAreOn() {
        // Four runs in all, each player with ads off and with 2. Each player is built straight
        // from a hand-made intent carrying an http address, without going through the list.
        for (Class<? extends Activity> screen : new Class[]{PlayerActivity.class, YoutubePlayerActivity.class}) {
            for (String adsControl : new String[]{"off", "2"}) {
                prefs().edit().putString("adsControl", adsControl).putString("banner", "banner-1").commit();
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("vdoUrl", "http://streams.example/a.m3u8");
                LinearLayout banner = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.bannerAdsContainer);

                // The message names the screen and the setting, so a failure shows which of the
                // four cases broke: off expects an empty container, and 2 expects one AdView.
                assertEquals(screen.getSimpleName() + " " + adsControl, adsControl.equals("off") ? 0 : 1, banner.getChildCount());
                if (banner.getChildCount() > 0) {
                    assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());
                }
            }
        }
    }
}
