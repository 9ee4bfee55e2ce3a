/*
 * Robolectric tests for the news list and the article screen. A tap on a list row starts
 * DetailsNewsViewActivity with the article's link, image, full date and intro as extras, and the
 * article screen loads its paragraphs using those extras. The tests build the article either from
 * the tapped intent or from a hand-made one carrying the same four extras. Both screens show dates
 * without their time part, and the tests check that a date too short to trim comes through
 * unchanged.
 */
package com.lorrezo.hotsports.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lorrezo.hotsports.AppTestBase;
import com.lorrezo.hotsports.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class NewsTest extends AppTestBase {

    private static CricketNewsActivity news() {
        return Robolectric.buildActivity(CricketNewsActivity.class).setup().get();
    }

    @Test
    public void newsListShowsEachItemAndATapOpensTheArticle() {
        CricketNewsActivity activity = news();
        View row = rows(activity.findViewById(R.id.rvItemsList)).get(0);

        assertEquals("Alpha win", text(row, R.id.introTv));
        // The row shows only the date part, while the intent checked below carries the full date
        // and time.
        assertEquals("2026-12-11", text(row, R.id.timeTv));
        assertEquals("A close game.", text(row, R.id.hlineTv));
        row.performClick();

        Intent opened = nextStarted();
        assertEquals(DetailsNewsViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/a1", opened.getStringExtra("news_url"));
        assertEquals("cov1", opened.getStringExtra("image"));
        assertEquals("2026-12-11 18:40:00", opened.getStringExtra("date"));
        assertEquals("Alpha win", opened.getStringExtra("intro"));
    }

    @Test
    public void articleShowsItsIntroDateAndParagraphs() {
        // These are the same four extras a list row sends.
        Intent intent = new Intent().putExtra("news_url", "https://news.example/a1").putExtra("image", "cov1")
                .putExtra("date", "2026-12-11 18:40:00").putExtra("intro", "Alpha win");
        DetailsNewsViewActivity activity = Robolectric.buildActivity(DetailsNewsViewActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        assertEquals("Alpha win", text(screen, R.id.newsIntro));
        assertEquals("2026-12-11", text(screen, R.id.dateView));
        // Each paragraph is the first text in its own row of the list.
        assertEquals(Arrays.asList("First paragraph", "Second paragraph"), Arrays.asList(
                texts(rows(activity.findViewById(R.id.newsDataLoadRcv)).get(0)).get(0), texts(rows(activity.findViewById(R.id.newsDataLoadRcv)).get(1)).get(0)));
        viewWithText(screen, "Back").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDateTooShortToTrimIsShownAsItIs() throws Exception {
        JSONObject data = data();
        // A five-character date, shorter than the date part the screens keep, must come through
        // untrimmed on both the list and the article.
        data.getJSONObject("endpoints").getJSONObject("news").getJSONArray("news").getJSONObject(0).put("pubdate", "Today");
        useData(data);
        View row = rows(news().findViewById(R.id.rvItemsList)).get(0);
        assertEquals("Today", text(row, R.id.timeTv));

        row.performClick();
        // The article is built from the tap's own intent, so the short date travels through the
        // extras.
        DetailsNewsViewActivity article = Robolectric.buildActivity(DetailsNewsViewActivity.class, nextStarted()).setup().get();
        assertEquals("Today", text(article.getWindow().getDecorView(), R.id.dateView));
    }

    @Test
    public void leavingTheArticleBeforeItsReplyEndsItsRequests() throws Exception {
        Intent intent = new Intent().putExtra("news_url", "https://news.example/a1").putExtra("image", "cov1")
                .putExtra("date", "2026-12-11 18:40:00").putExtra("intro", "Alpha win");
        // The unbuilt controller goes to leaveBeforeTheReply, which decides when the article is
        // destroyed.
        leaveBeforeTheReply(Robolectric.buildActivity(DetailsNewsViewActivity.class, intent));
    }

    @Test
    public void serverErrorsShowATextOnTheListAndAToastOnTheArticle() throws Exception {
        JSONObject data = data();
        // Both the list endpoint and the article endpoint are removed, so each screen's first
        // request fails.
        data.getJSONObject("endpoints").remove("news");
        data.getJSONObject("endpoints").remove("dtls_news");
        useData(data);

        View list = news().getWindow().getDecorView();
        waitUntil(() -> list.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
        assertEquals(SERVER_ERROR, text(list, R.id.errorTV));

        Intent intent = new Intent().putExtra("news_url", "https://news.example/a1").putExtra("image", "cov1")
                .putExtra("date", "2026-12-11 18:40:00").putExtra("intro", "Alpha win");
        View article = Robolectric.buildActivity(DetailsNewsViewActivity.class, intent).setup().get().getWindow().getDecorView();
        // The article reports the failure by toast instead of by text; once the toast exists, its
        // spinner must also be hidden.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, article.findViewById(R.id.progressBar).getVisibility());
    }
}
