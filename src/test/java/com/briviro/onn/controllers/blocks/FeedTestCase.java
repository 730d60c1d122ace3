package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.stubs.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens views of app.xml with app.xml's feeds served by a stand-in feed server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestCase {
    private static final String[] FEEDS = {"712", "701", "702", "703", "704", "705"};
    private final FeedServer mServer = new FeedServer();
    /** Where the feed server answers, e.g. "http://localhost:40123". */
    protected String mServerUrl;

    @Before
    public void startServer() throws Exception {
        String port = ":" + mServer.start(0);
        mServerUrl = "http://localhost" + port;
        for (String id : FEEDS) {
            DataSource feed = AppResource.getInstance().getApp().getDataSource(id);
            feed.setURL(feed.getURL().replace(":8089", port));
        }
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** The view's activity once every block has its rows. */
    static AppViewControllerActivity open(String viewId) throws Exception {
        // the first activity runs the app's launch event (which filters feed 712) and shows view 2718
        Robolectric.buildActivity(AppViewControllerActivity.class).setup();
        final AppViewControllerActivity activity = Robolectric.buildActivity(AppViewControllerActivity.class,
                new Intent().putExtra("view", viewId)).setup().get();
        assertTrue(TestApp.await(() -> {
            for (Block block : activity.getESView().getSegment("middle").getBlocks()) {
                BlockViewController controller = activity.getControllerForBlock(block.getBlockID());
                if (controller != null && !controller.hasAllQueryResults()) {
                    return false;
                }
            }
            return true;
        }));
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static QueryResults results(String feed) {
        return AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath(feed)).getCurrentQueryResults();
    }
}
