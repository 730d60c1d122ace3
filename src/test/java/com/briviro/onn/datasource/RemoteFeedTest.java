package com.briviro.onn.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.R;
import com.briviro.onn.TestApp;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;
import com.briviro.onn.models.other.scripts.ESEventScripts;
import com.briviro.onn.util.Template;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * app.xml's remote source "All Shows" (712) served by the stand-in feed server.
 * View 2742 shows it in list 16505; the app's launch event filters it on selector "picks".
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteFeedTest {
    private static final String PICK1 = "Area Dog Named Employee Of The Month Again";
    private static final String PICK2 = "New Phone Features Slightly Different Rectangle";
    /** The feed file's guids are this and a number. */
    private static final String FEED_STORY = "http://localhost:8089/story/";
    private AppViewControllerActivity activity;

    @Before
    public void startServers() {
        TestApp.startServers();
    }

    private void run(String... pairs) throws Exception {
        assertTrue(TestApp.run(activity, pairs));
    }

    /** The texts that show on the activity's screen. */
    private List<String> shownTexts() {
        return TestApp.texts(activity.getWindow().getDecorView());
    }

    /** Fetches the feed again (as a block refresh does) and gives the guid numbers of its rows. */
    private static List<String> fetchGuids(final QueryMgr feed) throws Exception {
        feed.refresh();
        assertTrue(TestApp.await(() -> feed.getCurrentQueryResults() != null));
        ArrayList<String> guids = new ArrayList<String>();
        for (String guid : TestApp.column(feed.getCurrentQueryResults(), "guid")) {
            guids.add(guid.replace(FEED_STORY, ""));
        }
        return guids;
    }

    @Test
    public void feedLoadsIntoTheListAndTemplateFollowsTheCursor() throws Exception {
        activity = TestApp.openLoaded("2742"); // its gallery may show PICK1 before the list has come
        assertTrue(shownTexts().contains(PICK1));
        assertTrue(shownTexts().contains(PICK2));
        assertFalse(shownTexts().contains("Senate Passes Bill To Take Long Weekend"));
        assertFalse(shownTexts().contains(activity.getString(R.string.rds_error_msg)));

        assertEquals(PICK1, Template.expand("[[ds:/All Shows/item/title]]"));
        run("action", "db_goto_next", "feed", "/712/item");
        assertEquals("Now: " + PICK2, Template.expand("Now: [[ds:/712/item/title]]"));
        // Popular Shows (706) is on no screen yet: it has no results to move in; nor has a feed of no source
        run("action", "db_goto_random", "feed", "/706/item");
        for (String move : new String[] {"db_goto_first", "db_goto_last", "db_goto_next", "db_goto_previous", "db_goto_random"}) {
            run("action", move, "feed", "/nosuch/item");
        }
    }

    @Test
    public void failedFetchShowsTheErrorMessage() throws Exception {
        TestApp.stopServers();
        activity = TestApp.open("2718");
        assertTrue(TestApp.await(() -> shownTexts().contains(activity.getString(R.string.rds_error_msg))));
        assertEquals("[[ds:/707/item/title]]", Template.expand("[[ds:/707/item/title]]"));
    }

    @Test
    public void filtersFromTheHandlersAndTheirClearing() throws Exception {
        activity = TestApp.open("2742");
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
        assertEquals(15, fetchGuids(feed).size());

        // search: q matches words of the titles
        run("action", "db_filter", "feed", "/712/item", "field", "/712/item/q", "criteria", "TRAIN");
        assertEquals(Arrays.asList("110"), fetchGuids(feed));
        // a feed that names no source has no filters to set or clear
        assertFalse(TestApp.run(activity, "action", "db_filter", "feed", "/nosuch/item", "field", "/nosuch/item/q", "criteria", "x"));
        assertFalse(TestApp.run(activity, "action", "db_filter_clear", "feed", "/nosuch/item", "field", "/nosuch/item/q"));
    }

    @Test
    public void searchPlaysAndSharesTheCurrentMatch() throws Exception {
        activity = TestApp.open("2718");
        run("action", "dict_add", "key", "searchterm", "value", "the");
        activity.getESView().addEvent("search", ESEventScripts.blockSearchBar16469Tap());
        activity.handleESViewEvent("search");
        TestApp.idle();
        AppViewControllerActivity search = TestApp.follow(activity);
        assertEquals("2723", search.getESView().getViewID());
        assertTrue(TestApp.await(() -> TestApp.loaded(search)));
        QueryResults matches = TestApp.results("/694/item");
        assertTrue(matches.getCount() > 1);
        matches.setCursorIndex(1);
        TestApp.tapButton(search, "16407", 1);
        assertEquals(matches.getRowAtIndex(1).getObjectForKey("url"), TestApp.played(search));

        // the chat view's Facebook button (blockButtonRow17363Tap0) asks to post that match
        activity = TestApp.open("2726");
        TestApp.tapButton(activity, "17363", 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(matches.getRowAtIndex(1).getObjectForKey("title")));
    }

    @Test
    public void faveAddSavesTheCurrentRowOnce() throws Exception {
        activity = TestApp.open("2742");
        assertTrue(TestApp.await(() -> PICK1.equals(Template.expand("[[ds:/712/item/title]]"))));
        run("action", "fave_add", "feed", "/All Shows/item");
        run("action", "fave_add", "feed", "/712/item");
        run("action", "db_goto_next", "feed", "/712/item");
        run("action", "fave_add", "feed", "/712/item");
        // Popular Shows (706) has no rows yet: nothing to favorite
        assertFalse(TestApp.run(activity, "action", "fave_add", "feed", "/706/item"));

        ArrayList<Favorite> favorites = Favorite.getAll();
        assertEquals(2, favorites.size());
        assertEquals("/712/item", favorites.get(0).getFeed());
        assertEquals(FEED_STORY + "106", favorites.get(0).getPuk());
        assertEquals(PICK1, favorites.get(0).getRow().get("title"));
        assertEquals(PICK2, favorites.get(1).getRow().get("title"));
    }
}
