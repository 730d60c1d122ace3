/*
 * Robolectric tests of the action sheet controller on view 2705. Each sheet is opened through a
 * button tap or the action_sheet script, and the shown dialog is read back with
 * ShadowAlertDialog.getLatestAlertDialog, so every read must come after the show it checks. A
 * sheet shows either as a list or, for dialog block 16342, as a message with its choices on
 * buttons. Picking Email must start a chooser wrapping ACTION_SEND, checked by assertSentEmail,
 * and cancelling must start nothing.
 */
package com.briviro.onn.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.models.blocks.ActionSheetBlock;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.settings.ActionSheetSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetControllerTest {
    private AppViewControllerActivity activity;

    @Before
    public void openShareView() {
        // Each test gets a freshly opened view 2705, whose block 16337 holds the share button the
        // first test taps.
        activity = TestApp.open("2705");
    }

    @Test
    public void sheetChoiceRunsItsTapAndCancelRunsNone() {
        // the share button of block 16337 opens action sheet 16341 (blockButtonRow16337Tap0)
        TestApp.tapButton(activity, "16337", 0);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = sheet.getListView().getAdapter();
        // Items appear in the order of the sheet's settings, so index 0 is Email and
        // clickOnItem(0) below picks the email choice.
        assertEquals(2, items.getCount());
        assertEquals("Email", items.getItem(0));
        assertEquals("Facebook", items.getItem(1));
        shadowOf(sheet).clickOnItem(0);
        // Idling the main looper lets the chosen item's scripts run before the started activity is
        // read.
        TestApp.idle();
        assertSentEmail();

        // The second tap shows a new dialog, and getLatestAlertDialog now returns it rather than
        // the first.
        TestApp.tapButton(activity, "16337", 0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(again.isShowing());
        // assertSentEmail already consumed the chooser started by the first choice, so null here
        // shows that cancelling started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dialogPutsChoicesOnButtonsAndLeavesOutACaptionlessOne() throws Exception {
        Block dialogBlock = AppResource.getInstance().getBlockWithID("16342");
        // The added setting has an empty map and so no caption; the buttons below still carry only
        // Email and Facebook.
        dialogBlock.addSetting(new ActionSheetSetting(new HashMap<String, String>()));
        showSheet("16342");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this form the block's text becomes the dialog's message rather than a list.
        assertEquals("Share this video", shadowOf(dialog).getMessage().toString());
        assertEquals("Email", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Facebook", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        showSheet("16342");
        // The positive button holds the first choice, Email.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertSentEmail();
    }

    @Test
    public void dialogWithMoreChoicesThanButtonsListsThem() throws Exception {
        ActionSheetBlock dialogBlock = (ActionSheetBlock) AppResource.getInstance().getBlockWithID("16342");
        // Repeating the first setting gives three choices. They are shown as a list, and item 2 is
        // the repeated Email, so clicking it sends email.
        dialogBlock.addSetting(dialogBlock.getSettings().get(0));
        showSheet("16342");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With a list in place of the message, the title and the message are joined by a newline
        // into the title.
        assertEquals("Share\nShare this video", shadowOf(dialog).getTitle().toString());
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(2);
        TestApp.idle();
        assertSentEmail();
    }

    @Test
    public void nothingShowsWithoutChoicesOrCancel() throws Exception {
        Block empty = Block.getBlockWithType("dialog");
        // A block made from the bare "dialog" type has no settings to show.
        new ActionSheetController((ActionSheetBlock) empty).showActionSheet(activity, true);
        // no such block, or a block that is no sheet
        showSheet("no-such-block");
        showSheet("16306");
        // None of the three attempts showed a dialog, so there is no latest one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void showSheet(String blockId) throws Exception {
        // Builds and runs the action_sheet script with a block attribute, as an event handler
        // would.
        TestApp.run(activity, "action", "action_sheet", "block", blockId);
    }

    private void assertSentEmail() {
        // Reading the next started activity also consumes it, so a later read in the same test
        // sees only what came after.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
