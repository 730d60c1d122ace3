package com.briviro.onn.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.R;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.onn.util.Template;
import com.briviro.stubs.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * app.xml's remote source "All Shows" (712) served by the stand-in feed server on a free port.
 * View 2718 shows it in list 16430; the app's launch event filters it on selector "picks".
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteFeedTest {
    private static final String PICK1 = "Area Dog Named Employee Of The Month Again";
    private static final String PICK2 = "New Phone Features Slightly Different Rectangle";
    /** The feed file's guids are this and a number. */
    private static final String FEED_STORY = "http://localhost:8089/story/";
    private FeedServer mServer;
    private String mBase;
    private AppViewControllerActivity activity;

    @Before
    public void startFeedServer() throws Exception {
        mServer = new FeedServer();
        mBase = "http://localhost:" + mServer.start(0);
        AppResource.getInstance().getApp().getDataSource("712").setURL(mBase + "/feed");
    }

    @After
    public void stopFeedServer() {
        mServer.stop();
    }

    private void open(String view) {
        Intent intent = new Intent(AppResource.getInstance(), AppViewControllerActivity.class).putExtra("view", view);
        activity = Robolectric.buildActivity(AppViewControllerActivity.class, intent).setup().get();
    }

    private void run(String... pairs) throws Exception {
        HashMap<String, String> dict = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            dict.put(pairs[i], pairs[i + 1]);
        }
        assertTrue(Script.getScriptWithDict(dict).execIfEnabled(activity));
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts of the TextViews that show on the activity's screen. */
    private List<String> shownTexts() {
        ArrayList<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Fetches the feed again (as a block refresh does) and gives the guid numbers of its rows. */
    private static List<String> fetchGuids(final QueryMgr feed) throws Exception {
        feed.refresh();
        assertTrue(await(() -> feed.getCurrentQueryResults() != null));
        ArrayList<String> guids = new ArrayList<String>();
        QueryResults results = feed.getCurrentQueryResults();
        for (int i = 0; i < results.getCount(); i++) {
            guids.add(results.getRowAtIndex(i).getObjectForKey("guid").replace(FEED_STORY, ""));
        }
        return guids;
    }

    @Test
    public void feedLoadsIntoTheListAndTemplateFollowsTheCursor() throws Exception {
        open("2718");
        assertTrue(await(() -> shownTexts().contains(PICK1)));
        assertTrue(shownTexts().contains(PICK2));
        assertFalse(shownTexts().contains("Senate Passes Bill To Take Long Weekend"));
        assertFalse(shownTexts().contains(activity.getString(R.string.rds_error_msg)));

        assertEquals(PICK1, Template.expand("[[ds:/All Shows/item/title]]"));
        run("action", "db_goto_next", "feed", "/712/item");
        assertEquals("Now: " + PICK2, Template.expand("Now: [[ds:/712/item/title]]"));
    }

    @Test
    public void failedFetchShowsTheErrorMessage() throws Exception {
        AppResource.getInstance().getApp().getDataSource("712").setURL(mBase + "/feed/missing");
        open("2718");
        assertTrue(await(() -> shownTexts().contains(activity.getString(R.string.rds_error_msg))));
        assertEquals("[[ds:/712/item/title]]", Template.expand("[[ds:/712/item/title]]"));
    }

    @Test
    public void filtersFromTheHandlersAndTheirClearing() throws Exception {
        open("2718");
        QueryMgr feed = AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath("/712/item"));
        assertEquals(Arrays.asList("106", "107"), fetchGuids(feed));

        // without replacement a filter adds to those set: selector "picks" and show "tech"
        run("action", "db_filter", "feed", "/712/item", "field", "/712/item/show", "criteria", "tech");
        assertEquals(Arrays.asList("107"), fetchGuids(feed));
        // the Tech button's handler replaces the selector filter, keeping the show filter
        AppResource.getInstance().getBlockWithID("16309").getSettings().get(1).handleEvent(activity, "tap");
        assertEquals(Arrays.asList("112"), fetchGuids(feed));

        run("action", "db_filter_clear", "feed", "/712/item", "field", "/712/item/selector");
        assertEquals(Arrays.asList("105", "107", "112"), fetchGuids(feed));
        run("action", "db_filter_clear", "feed", "/712/item", "field", "/712/item");
        assertEquals(12, fetchGuids(feed).size());

        // search: q matches words of the titles
        run("action", "db_filter", "feed", "/712/item", "field", "/712/item/q", "criteria", "TRAIN");
        assertEquals(Arrays.asList("110"), fetchGuids(feed));
    }

    @Test
    public void faveAddSavesTheCurrentRowOnce() throws Exception {
        open("2718");
        assertTrue(await(() -> PICK1.equals(Template.expand("[[ds:/712/item/title]]"))));
        run("action", "fave_add", "feed", "/All Shows/item");
        run("action", "fave_add", "feed", "/712/item");
        run("action", "db_goto_next", "feed", "/712/item");
        run("action", "fave_add", "feed", "/712/item");

        ArrayList<Favorite> favorites = Favorite.getAll();
        assertEquals(2, favorites.size());
        assertEquals("/712/item", favorites.get(0).getFeed());
        assertEquals(FEED_STORY + "106", favorites.get(0).getPuk());
        assertEquals(PICK1, favorites.get(0).getRow().get("title"));
        assertEquals(PICK2, favorites.get(1).getRow().get("title"));
    }
}
