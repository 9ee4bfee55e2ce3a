package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithFiveTabsAndTheLiveTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();

        assertEquals("Live Matches", text(activity.getWindow().getDecorView(), R.id.titleTv));
        assertEquals(5, menu.size());
        waitUntil(() -> menu.findItem(R.id.nav_tv).getTitle().toString().equals("TV"));
        assertFalse(menu.findItem(R.id.nav_tv).isVisible());
    }
}
