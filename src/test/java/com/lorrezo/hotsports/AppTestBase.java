package com.lorrezo.hotsports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.lorrezo.hotsports.Support.KeyLog;
import com.lorrezo.hotsports.View.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which serves the tests' own data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** What the lists show for a server error, such as the stand-in's 404. */
    protected static final String SERVER_ERROR = "The server could not be found. Please try again after some time!!";
    private static String testData;

    @Before
    public void startBackend() throws Exception {
        // The property outlives each test, so BackendServer is started once per JVM and every
        // later test reuses its URL.
        if (System.getProperty("hotsports.api.base") == null) {
            System.setProperty("hotsports.api.base", BackendServer.start().baseUrl());
        }
        // The resource path is looked up once and kept in a static; data() reads it again, so it
        // always returns the unchanged file.
        if (testData == null) {
            testData = Paths.get(AppTestBase.class.getResource("/backend/test-data.json").toURI()).toString();
        }
        // This is set again before every test because useData and leaveBeforeTheReply point it at
        // other files. Without it, one test's changed data would reach the next test.
        System.setProperty("hotsports.data", testData);
        // GuardsTest sets http.proxyHost. Clearing it here keeps other tests from being blocked as
        // if they ran through a proxy.
        System.clearProperty("http.proxyHost");
        // Picasso takes its context from this provider. Setting it up under the app's authority
        // lets the app's image loads find it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorrezo.hotsports.com.squareup.picasso");
        // These statics keep their values from one test to the next. Ad tests wait for
        // googleInterstitialAd to become non-null, so a leftover ad would end that wait at once.
        MainActivity.googleInterstitialAd = null;
        KeyLog.liveUrl = null;
        KeyLog.scrCardUrl = null;
        KeyLog.isLive = false;
    }

    /** The tests' data file, parsed, for a test to change and pass to useData. */
    protected static JSONObject data() throws Exception {
        // This reads the tests' file, not the one useData last wrote. Each call therefore starts
        // from the unchanged data.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(testData)), StandardCharsets.UTF_8));
    }

    /** Makes the stand-ins answer from the given data from now on. */
    protected static void useData(JSONObject data) throws IOException {
        // Each call writes a new file and leaves the shared data file untouched.
        File file = File.createTempFile("hotsports-data", ".json");
        // The file is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Only requests answered after this point see the new data.
        System.setProperty("hotsports.data", file.getPath());
    }

    /**
     * Opens the screen and closes it while the backend holds its first reply, then lets the replies
     * come: the screen's request threads end and nothing more is shown.
     */
    protected static void leaveBeforeTheReply(ActivityController<?> screen) throws Exception {
        // Volley dispatcher threads already alive, so the ones the screen's own queue adds can be
        // told apart.
        long before = queueThreads();
        String data = System.getProperty("hotsports.data");
        // A named pipe: a read of it blocks until something writes, which holds the backend's
        // reply. This needs mkfifo on the host.
        File held = new File(Files.createTempDirectory("hotsports").toFile(), "held");
        new ProcessBuilder("mkfifo", held.getPath()).start().waitFor();
        // The backend's next read of the data now blocks on the pipe.
        System.setProperty("hotsports.data", held.getPath());
        screen.setup();
        // The screen must have started its own request queue; otherwise the later wait for the
        // threads to end would pass at once.
        Assert.assertTrue(queueThreads() > before);
        // Waits until some thread is running inside BackendServer itself, that is, until the
        // request has arrived and is held on the pipe.
        waitUntil(() -> Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(BackendServer.class.getName()))));
        // The screen is closed while its reply is still held.
        screen.pause().stop().destroy();
        // Any toast after this count could only come from the closed screen.
        int toasts = ShadowToast.shownToastCount();

        // The property is restored before the pipe is written, so requests after the release read
        // the real file.
        System.setProperty("hotsports.data", data);
        // Writing the real data into the pipe releases the held read with the same content.
        Files.write(held.toPath(), Files.readAllBytes(Paths.get(data)));
        // The dispatcher threads must end, which shows the closed screen stopped its queue; if
        // they stay, waitUntil fails after 15 seconds.
        waitUntil(() -> queueThreads() <= before);
        // The pause gives a late reply time to be posted to the main looper before it is idled;
        // without it, a toast could come after the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Counts live NetworkDispatcher threads of every queue in the JVM, not only the screen's.
     */
    private static long queueThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher && thread.isAlive()).count();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(KeyLog.MYE_SHARED_PREF, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, while the backend answers on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs tasks posted to the main thread, such as replies delivered from request
            // threads, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the screen");
            }
            try {
                // A short sleep between checks gives the backend's threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the app to start an activity and returns the Intent it started. */
    protected static Intent nextStarted() {
        // Peeking does not use the intent up; getNextStartedActivity then removes it, so the next
        // call waits for the next start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view of the pager's page, once it is shown. */
    protected static View page(AppCompatActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // The pager may not have made the page yet right after setCurrentItem.
        waitUntil(() -> madePage(activity, position) != null);
        return madePage(activity, position).getView();
    }

    /** The pager's page at the position, or null if the pager has not made it (shown or beside the shown one). */
    protected static Fragment madePage(AppCompatActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + item id. This
        // lookup assumes the item id is the position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Taps the page's type button and returns the texts of the list's first row once it changes. */
    protected static List<String> rowAfterTapping(View page, int button) {
        // rows waits for the first rows, so the texts to compare against are never taken from an
        // empty list.
        RecyclerView list = page.findViewById(R.id.rvCategory);
        String before = texts(rows(list).get(0)).toString();
        page.findViewById(button).performClick();
        // If the tap leaves the first row's texts unchanged, this wait times out.
        waitUntil(() -> list.getChildCount() > 0 && !texts(list.getChildAt(0)).toString().equals(before));
        return texts(list.getChildAt(0));
    }

    /**
     * Taps the page's other button and then its last one before either reply is in: the list must
     * show what the last button alone shows.
     */
    protected static void assertOnlyTheLastTapShows(String message, View page, int other, int last) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.rvCategory);
        // First takes what the last button shows on its own, and how many items that makes.
        List<String> alone = rowAfterTapping(page, last);
        int count = list.getAdapter().getItemCount();

        // Both taps happen before the main looper runs, so neither reply can be shown in between.
        page.findViewById(other).performClick();
        page.findViewById(last).performClick();
        // Waits until at least the single tap's row count is shown. The pause and idle then let a
        // late reply for the other button arrive, which would change the count or the first row.
        waitUntil(() -> list.getAdapter().getItemCount() >= count);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertEquals(message, count, list.getAdapter().getItemCount());
        Assert.assertEquals(message, alone, texts(rows(list).get(0)));
    }

    /** Runs the pull-to-refresh listener, as a pull on the screen does. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is a private field, read by reflection. setRefreshing does not call the
        // listener, so the listener is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits for the list to show its first rows and returns the list's row views. */
    protected static List<View> rows(RecyclerView list) {
        // Returns only the rows laid out as child views, not every item of the adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The first view under the root that shows the text, such as a title bar's control. */
    protected static View viewWithText(View root, String text) {
        // A depth-first search in child order; returns null when no view shows the text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown last, title and message first. */
    protected static List<String> dialogTexts() {
        // Title and message come first only if the dialog's layout places them before its buttons.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses the button of the dialog shown last. */
    protected static void pressDialogButton(String label) {
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        // Runs the work the click posted, such as dismissing the dialog or finishing the screen,
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Buttons are TextViews too, so their labels are included; GuardsTest relies on this to
        // find "Close".
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
