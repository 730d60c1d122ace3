/*
 * Checks the list blocks: plain lists, the recent-videos list with its share sheet, the category
 * list and both favorites lists. `rows()` and `tap()` read and click the shared list layout, a
 * ScrollView around one vertical LinearLayout, and `tap()` is also used by `ImageControllersTest`.
 * The tests compare each row's texts with the feed's rows, tap a row, and follow its effect
 * through the data source's cursor, the view that opens, or what a button row's Play plays.
 */
package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The list blocks of app.xml, on the stand-in feed. */
@RunWith(RobolectricTestRunner.class)
public class ListControllersTest {

    /** The rows of a list view, each the texts it shows. */
    private static List<List<String>> rows(ScrollView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        // Anything other than a LinearLayout among the children, such as a divider, is skipped, so
        // row i of the result is the i-th drawn row.
        LinearLayout layout = (LinearLayout) list.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LinearLayout) {
                rows.add(TestApp.texts(layout.getChildAt(i)));
            }
        }
        return rows;
    }

    /** Taps the row'th row of a list view. */
    static void tap(ScrollView list, int row) {
        LinearLayout layout = (LinearLayout) list.getChildAt(0);
        // Row 2 is child 4, because a divider sits between each pair of rows.
        assertTrue(layout.getChildAt(row * 2).performClick()); // rows and dividers alternate
        // Runs the queued work so the tap handler has finished before the caller checks.
        TestApp.idle();
    }

    @Test
    public void listDrawsEachRowFromItsSettingsAndATapMakesThatRowCurrent() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2718");
        ListController list = (ListController) activity.getControllerForBlock("16430");
        QueryResults items = TestApp.results("/707/item");
        List<List<String>> rows = rows(list.mListView);
        assertEquals(items.getCount(), rows.size());
        for (int row = 0; row < items.getCount(); row++) {
            assertEquals(items.getRowAtIndex(row).getObjectForKey("title"), rows.get(row).get(0));
            assertEquals(items.getRowAtIndex(row).getObjectForKey("description"), rows.get(row).get(1));
        }
        // Goes from the list layout to row 0 and then to its text column, which holds the title
        // and then the description.
        LinearLayout lines = (LinearLayout) ((LinearLayout) ((LinearLayout) list.mListView.getChildAt(0)).getChildAt(0)).getChildAt(0);
        TextView title = (TextView) lines.getChildAt(0);
        // The title is limited to one line and the description to two.
        assertEquals(1, title.getMaxLines());
        assertEquals(2, ((TextView) lines.getChildAt(1)).getMaxLines());
        assertEquals(AppResource.getInstance().getScaledDimension(16), (int) title.getTextSize());
        assertEquals(0xFF222222, title.getCurrentTextColor());

        // blockList16430Tap: view 2742 opens; back home, layer 2747's Play plays the tapped row
        tap(list.mListView, 1);
        assertEquals(1, items.getCursorIndex());
        // Following the tap opens view 2742, and afterwards the home activity still has the button
        // row that the Play tap uses.
        assertEquals("2742", TestApp.follow(activity).getESView().getViewID());
        assertNotNull(activity.getControllerForBlock("16406"));
        TestApp.tapButton(activity, "16406", 1);
        assertEquals(items.getRowAtIndex(1).getObjectForKey("video"), TestApp.played(activity));
    }

    @Test
    public void recentVideosTapIsWhatPlayPlaysAndWhatTheShareSheetSends() throws Exception {
        AppViewControllerActivity home = TestApp.openLoaded("2718");
        ListController recent = (ListController) home.getControllerForBlock("16263");
        QueryResults items = TestApp.results("/535/item");
        // Read before the tap so they can be looked for in the shown view, the share body and the
        // dialog.
        String title = items.getRowAtIndex(2).getObjectForKey("title");
        String link = items.getRowAtIndex(2).getObjectForKey("guid");
        tap(recent.mListView, 2);
        // blockList16263Tap: view 2703 shows the tapped row; back home, layer 2705 shares and plays it
        AppViewControllerActivity shown = TestApp.follow(home);
        assertEquals("2703", shown.getESView().getViewID());
        assertTrue(TestApp.texts(shown.getWindow().getDecorView()).contains(title));
        // Finished so the checks that follow act on the home activity.
        shown.finish();

        TestApp.tapButton(home, "16337", 0);
        // Item 0 of the share dialog starts a chooser whose wrapped intent carries the email body.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.idle();
        // The inner intent is read from `EXTRA_INTENT`, and its text must hold both the title and
        // the guid link.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = String.valueOf(email.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(body, body.contains(title) && body.contains(link));

        TestApp.tapButton(home, "16337", 0);
        // Item 1 opens a further dialog, whose message holds the title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(title));

        // Button 0 of the same row shares and button 1 plays.
        TestApp.tapButton(home, "16337", 1);
        assertEquals(items.getRowAtIndex(2).getObjectForKey("video"), TestApp.played(home));
    }

    @Test
    public void categoryListShowsEachCategoryOnceAndATapMakesItsFirstRowCurrent() throws Exception {
        // the tech feed: tech, tech, business
        AppResource.getInstance().getBlockWithID("16466").putAttribute("dataSource", "/704/item");
        AppResource.getInstance().getBlockWithID("16466").putAttribute("category", "/704/item/category");
        AppViewControllerActivity activity = TestApp.openLoaded("2698");
        CategoryListController categories = (CategoryListController) activity.getControllerForBlock("16466");
        QueryResults items = TestApp.results("/704/item");
        List<List<String>> rows = rows(categories.mListView);
        // Duplicates collapse in first-seen order, giving two rows for three feed rows.
        assertEquals(2, rows.size());
        assertEquals("tech", rows.get(0).get(0));
        assertEquals("\u203A", rows.get(0).get(1)); // disclosure indicator
        assertEquals("business", rows.get(1).get(0));

        tap(categories.mListView, 1);
        // The tap makes current a row whose category is the tapped one.
        assertEquals("business", items.getCurrentRow().getObjectForKey("category"));
    }

    @Test
    public void favoritesListsShowTheSavedFavoritesAndATapPlaysThatOnesVideo() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2698");
        QueryResults items = TestApp.results("/712/item");
        // Moves the cursor to rows 0 and 1 in turn, because `fave_add` saves the current row of
        // the named feed.
        for (int row = 0; row < 2; row++) {
            items.setCursorIndex(row);
            assertTrue(TestApp.run(activity, "action", "fave_add", "feed", "/712/item"));
        }
        HashMap<String, String> other = new HashMap<String, String>();
        other.put("title", "Of another feed");
        // Saved directly for a different feed, so that only the list of every favorite shows it.
        new Favorite(new DataSourcePath("/704/item"), "other", other).save();

        // favoritesList: this feed's favorites (the feed named by its name here), by headline
        AppResource.getInstance().getBlockWithID("16461").putAttribute("dataSource", "/All Shows/item");
        // The attribute is changed after the view opened, so the block is refreshed to use it.
        activity.refreshBlock("16461");
        FavoritesListControllerOld old = (FavoritesListControllerOld) activity.getControllerForBlock("16461");
        List<List<String>> rows = rows(old.mListView);
        // The other feed's favorite is left out, leaving this feed's two.
        assertEquals(2, rows.size());
        assertEquals(items.getRowAtIndex(1).getObjectForKey("title"), rows.get(1).get(0));

        // blockOldFavoritesList16461Tap plays [[ds:/All Shows/item/video]]
        items.setCursorIndex(0);
        tap(old.mListView, 1);
        assertEquals(1, items.getCursorIndex());
        assertEquals(items.getRowAtIndex(1).getObjectForKey("video"), TestApp.played(activity));

        // favoritesList2: every favorite, drawn from its own saved row
        FavoritesListController all = (FavoritesListController) TestApp.openLoaded("2717").getControllerForBlock("16462");
        rows = rows(all.mListView);
        // All three favorites, in the order they were saved, with the other feed's last.
        assertEquals(3, rows.size());
        assertEquals(items.getRowAtIndex(0).getObjectForKey("title"), rows.get(0).get(0));
        assertEquals("Of another feed", rows.get(2).get(0));
    }
}
