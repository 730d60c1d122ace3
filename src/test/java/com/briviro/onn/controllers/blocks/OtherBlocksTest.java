/*
 * Checks the About view's date bar, embedded browser and to-do list, plus an empty block on a
 * layer view. The date bar keeps its chosen day under the `selected_date` dictionary key as
 * yyyy-MM-dd; stepping it fires the change action, which redraws the to-do list, and `day()`
 * builds the expected strings relative to today. The to-do tests save items first, open the view,
 * and then edit rows through the dialog each row opens, using the `edit`, `rowText` and `saveItem`
 * helpers.
 */
package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.ToDoItem;
import com.briviro.onn.views.ToDoItemEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The About view 2725 (browser 16500 in a container, date bar 16501, to-do list 16502) and layer 2728. */
@RunWith(RobolectricTestRunner.class)
public class OtherBlocksTest {
    /**
     * Reassigned by each test that opens a view.
     */
    private AppViewControllerActivity activity;

    @Test
    public void dateBarStepsBackToItsLimitAndEachStepFiresChange() {
        activity = TestApp.open("2725");
        DateBarController bar = (DateBarController) activity.getControllerForBlock("16501");
        ToDoListController list = (ToDoListController) activity.getControllerForBlock("16502");
        // With no kept date, the bar starts on today.
        assertEquals(day(0), DictMgr.getInstance().getDictValue("selected_date"));
        assertEquals(0xFFFFFFFF, bar.mDateView.getCurrentTextColor());
        assertFalse(bar.mForwardButton.isEnabled()); // maximumFutureDays is 0
        // Saved after the list was built, so it shows only once the change action redraws the
        // list.
        saveItem("Bread", "");

        bar.mBackButton.performClick();
        TestApp.idle();
        assertEquals(day(-1), DictMgr.getInstance().getDictValue("selected_date"));
        // change runs view_refresh (blockTitleBar16335TapRight), which redraws the list
        assertEquals(1, list.mItemsView.getChildCount());
        assertTrue(bar.mForwardButton.isEnabled());
        // Nine more steps from -1 would reach -10, but the bar stops at -7 and disables Back; no
        // idle is needed between clicks for the date to change.
        for (int i = 0; i < 9; i++) {
            bar.mBackButton.performClick();
        }
        assertEquals(day(-7), DictMgr.getInstance().getDictValue("selected_date"));
        assertFalse(bar.mBackButton.isEnabled());
        bar.mForwardButton.performClick();
        assertEquals(day(-6), DictMgr.getInstance().getDictValue("selected_date"));
    }

    @Test
    public void dateBarStartsFromTheKeptDateWithinItsLimits() {
        // Each pair is a kept value and the date it becomes: a date in range is kept, one too old
        // is clamped to -7, and an unparsable one falls back to today.
        String[][] keptAndShown = {{day(-3), day(-3)}, {"2001-01-01", day(-7)}, {"next week", day(0)}};
        for (String[] pair : keptAndShown) {
            DictMgr.getInstance().setDictValue("selected_date", pair[0]);
            activity = TestApp.open("2725");
            assertEquals(pair[1], DictMgr.getInstance().getDictValue("selected_date"));
        }
    }

    @Test
    public void browserShowsItsMarkupAndFollowsLinksOnlyWhenAllowed() {
        activity = TestApp.open("2725");
        EmbeddedBrowserController browser = (EmbeddedBrowserController) activity.getControllerForBlock("16500");
        // Reads the markup passed to `loadDataWithBaseURL`, the last content loaded into the web
        // view.
        String shown = shadowOf(browser.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.startsWith("<h3>About</h3>"));
        assertTrue(shown.contains("<a href=\"http://www.publisher.example/\">"));
        WebViewClient client = shadowOf(browser.mWebView).getWebViewClient();
        // Returning true stops the WebView from loading the link itself.
        assertTrue(client.shouldOverrideUrlLoading(browser.mWebView, "http://www.publisher.example/"));
        // Changed on the block after the client was obtained, so the client reads the attribute on
        // each call.
        browser.getBlock().putAttribute("allowNavigation", "yes");
        assertFalse(client.shouldOverrideUrlLoading(browser.mWebView, "http://www.publisher.example/"));
    }

    @Test
    public void emptyBlockHasItsHeightAndFillAndNoFillWhenNoneIsSet() {
        activity = TestApp.open("2728");
        // Walks down from the content frame to the first block of the layer's top area, assuming
        // that nesting.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup top = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0))).getChildAt(0);
        View empty = top.getChildAt(0);
        assertEquals(AppResource.getInstance().getScaledDimension(20), empty.getLayoutParams().height);
        assertEquals(0xFFDDDDDD, ((ColorDrawable) empty.getBackground()).getColor());

        // A fresh "empty" block has no fill set, so its view gets no background.
        View plain = new EmptyController(Block.getBlockWithType("empty")).getView(activity);
        assertNull(plain.getBackground());
    }

    @Test
    public void toDoItemsOpenForEditingAndSaveBackButKeepANameThatIsBlanked() {
        saveItem("Milk", "Dairy");
        saveItem("Eggs", "");
        activity = TestApp.open("2725");
        ToDoListController list = (ToDoListController) activity.getControllerForBlock("16502");
        // Items saved before `open()` appear in save order.
        assertEquals(2, list.mItemsView.getChildCount());
        assertEquals("Dairy", rowText(list, 0, 1));
        // A row whose tag is empty has only its name line.
        assertEquals(1, ((ViewGroup) list.mItemsView.getChildAt(1)).getChildCount());

        edit(list, 0, "Oat milk", "Dairy");
        // A blank name is not saved, so the item keeps "Eggs" while its tag still changes to
        // "Pantry".
        edit(list, 1, "  ", "Pantry");
        assertEquals("Oat milk", ToDoItem.getAll().get(0).getName());
        assertEquals("Eggs", ToDoItem.getAll().get(1).getName());
        assertEquals("Pantry", ToDoItem.getAll().get(1).getTag());
        assertEquals("Oat milk", rowText(list, 0, 0));
        assertEquals("Pantry", rowText(list, 1, 1));
    }

    private void edit(ToDoListController list, int row, String name, String tag) {
        // Tapping a row opens its edit dialog, and the idle lets it show before it is looked up.
        list.mItemsView.getChildAt(row).performClick();
        TestApp.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ToDoItemEditView editView = (ToDoItemEditView) shadowOf(dialog).getView();
        editView.setItemName(name);
        editView.setItemTag(tag);
        // The positive button saves, and the idle lets the list redraw.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    private static String rowText(ToDoListController list, int row, int line) {
        LinearLayout rowView = (LinearLayout) list.mItemsView.getChildAt(row);
        return ((TextView) rowView.getChildAt(line)).getText().toString();
    }

    private static void saveItem(String name, String tag) {
        ToDoItem item = new ToDoItem();
        item.setName(name);
        item.setTag(tag);
        item.save();
    }

    /**
     * Calendar.add rolls over month ends, so day(-7) on the 3rd falls in the previous month;
     * `Locale.US` keeps the digits ASCII whatever the default locale is.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}

