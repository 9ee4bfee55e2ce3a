/*
 * Takes the app from its launcher activity to its main screen under Robolectric, then prints and
 * renders that screen. main() runs the single test through JUnitCore so the command ends with an
 * exit status. start() sets the system properties before any activity is built, follows each
 * screen by the intent its predecessor started, and at every step uses waitFor(). waitFor() moves
 * the main looper's clock on in 100 ms steps until the expected state appears or 20 seconds of
 * real time have passed.
 */
package com.lorrezo.hotsports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The start command (see the README), not a test: starts the backend stand-in with the sample data,
 * launches the app's launcher activity under Robolectric, follows it to the main screen, prints what
 * the screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * JUnitCore.runClasses prints nothing itself, so each failure's stack trace is printed here;
     * the exit status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Both properties are set before the first activity is built, so whatever reads them at
        // startup already sees the data file and the address of the server started here.
        System.setProperty("hotsports.data", new File("stubs/sample-data.json").getAbsolutePath());
        System.setProperty("hotsports.api.base", BackendServer.start().baseUrl());
        // Registers Picasso's provider by hand under an authority made of the app's package name
        // followed by the provider's class name.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorrezo.hotsports.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();

        // The launcher intent, as the home screen starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so the command follows whichever
        // activity the package manager reports as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + launcher.getSimpleName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The splash screen stores the settings, then opens the next screen after 2 s.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, splash);
        // getNextStartedActivity removes the recorded intent, whereas the peek inside the wait
        // left it in place.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Opened " + main.getClass().getSimpleName());

        RecyclerView live = main.findViewById(R.id.liveScoreRecyclerView);
        // The wait needs an adapter, at least one item and laid-out child views, because the rows
        // printed below are read from the child views, not from the adapter.
        waitFor(() -> live.getAdapter() != null && live.getAdapter().getItemCount() > 0 && live.getChildCount() > 0, main);
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);

        System.out.println("Title: " + AppTestBase.text(main.getWindow().getDecorView(), R.id.titleTv));
        StringBuilder tabs = new StringBuilder();
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                // Hidden tabs are skipped, and a separator goes before every entry but the first;
                // for example, three visible items print as A | B | C.
                tabs.append(tabs.length() == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
            }
        }
        System.out.println("Bottom tabs: " + tabs);
        ViewPager pager = main.findViewById(R.id.viewPager);
        StringBuilder pages = new StringBuilder();
        // Unlike the bottom tabs, every page title is listed, with no visibility check.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Home tabs: " + pages);
        for (int i = 0; i < live.getChildCount(); i++) {
            // Newlines inside a row's texts become spaces, so each row prints on a single line.
            System.out.println("Live row " + (i + 1) + ": " + String.join(" / ", AppTestBase.texts(live.getChildAt(i))).replace("\n", " "));
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw()
        // render real pixels into it. The target directory must already exist, or FileOutputStream
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getPath());
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    private static void waitFor(BooleanSupplier condition, Activity activity) throws InterruptedException {
        // The 20-second limit is wall-clock time. Each pass runs what falls due within 100 ms of
        // looper time, then sleeps 20 ms of real time so work on other threads, such as network
        // replies, can post its results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not get there: " + activity.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
