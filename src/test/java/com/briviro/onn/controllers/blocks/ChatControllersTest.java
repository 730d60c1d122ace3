/*
 * Drives the chat view through its comment-entry and comment-display controllers on a live
 * Robolectric activity, posting through the real client and reading the results back from the
 * display's view tree. Each test restarts the servers, may change a block attribute before
 * `open()` builds the controllers, and then checks the display, the server-side comment list or
 * the kept draft under the `chat_comment` dictionary key. `post()` is the shared path: it counts a
 * post as done only once the field clears and the draft key is gone.
 */
package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.managers.DictMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat view 2726: display 16490 and comment field 16491 (event code "news"), on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatControllersTest {
    /**
     * Set by `open()`; null until a test calls it.
     */
    private AppViewControllerActivity activity;
    private ChatDisplayController display;
    private ChatCommentController comment;

    /**
     * Stops then starts the servers before every test, so each one begins with freshly started
     * servers.
     */
    @Before
    public void freshServers() {
        TestApp.stopServers();
        TestApp.startServers();
    }

    @Test
    public void postedCommentsShowNewestFirstWithinMaximumAndBlankTextPostsNothing() throws Exception {
        // Set before `open()` so the display reads a maximum of 2 when its block is built.
        AppResource.getInstance().getBlockWithID("16490").putAttribute("maximumComments", "2");
        open();
        post("First");
        assertTrue(TestApp.await(() -> display.mCommentsView.getChildCount() == 1));
        // A blank post must add nothing: after First, blank, Second and Third, the server holds
        // exactly 3 comments.
        comment.mField.setText("   ");
        comment.mPostButton.performClick();
        post("Second");
        post("Third");
        // Newest first: Third is at index 0 and Second at 1, while First is dropped by the maximum
        // of 2.
        assertTrue(TestApp.await(() -> "Third".equals(commentText(0))));
        assertEquals(2, display.mCommentsView.getChildCount());
        assertEquals("Second", commentText(1));
        assertEquals(3, ChatClient.getComments("news").size());

        // Each row is a picture followed by a column of name and comment text.
        LinearLayout row = (LinearLayout) display.mCommentsView.getChildAt(0);
        ImageView picture = (ImageView) row.getChildAt(0);
        assertEquals(AppResource.getInstance().getScaledDimension(32), picture.getLayoutParams().width);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        TextView name = (TextView) texts.getChildAt(0);
        assertEquals("Guest", name.getText().toString());
        assertEquals(0xFF222222, name.getCurrentTextColor());
        assertEquals(0xFF444444, ((TextView) texts.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void failedPostKeepsTheTextUnderCommentKey() throws Exception {
        open();
        // Stopped after the view is open, so the post below fails.
        TestApp.stopServers();
        comment.mField.setText("Still here");
        // Typing alone stores the draft under the dictionary key, before any post.
        assertEquals("Still here", DictMgr.getInstance().getDictValue("chat_comment"));
        comment.mPostButton.performClick();
        // The button stays disabled while the post is in flight and is enabled again once it
        // fails.
        assertFalse(comment.mPostButton.isEnabled());
        assertTrue(TestApp.await(() -> comment.mPostButton.isEnabled()));
        assertEquals("Still here", comment.mField.getText().toString());
        assertEquals("Still here", DictMgr.getInstance().getDictValue("chat_comment"));
    }

    @Test
    public void keptTextAndKeyboardShowWhenAsked() {
        // The draft and the keyboard setting are both set before `open()`, which reads them while
        // it builds the comment field.
        DictMgr.getInstance().setDictValue("chat_comment", "Half written");
        AppResource.getInstance().getBlockWithID("16491").putAttribute("showKeyboard", "yes");
        open();
        assertEquals("Half written", comment.mField.getText().toString());
        assertTrue(comment.mField.hasFocus());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    private void open() {
        activity = TestApp.open("2726");
        display = (ChatDisplayController) activity.getControllerForBlock("16490");
        comment = (ChatCommentController) activity.getControllerForBlock("16491");
    }

    /**
     * Fails the calling test if the field never clears, or if the draft key still holds a value
     * after the post.
     */
    private void post(String text) throws Exception {
        comment.mField.setText(text);
        comment.mPostButton.performClick();
        assertTrue(TestApp.await(() -> comment.mField.getText().length() == 0));
        assertNull(DictMgr.getInstance().getDictValue("chat_comment"));
    }

    /**
     * Returns null while the row does not exist yet, so `TestApp.await` can keep polling instead
     * of throwing.
     */
    private String commentText(int index) {
        LinearLayout row = (LinearLayout) display.mCommentsView.getChildAt(index);
        if (row == null) {
            return null;
        }
        // The text column is the row's last child, after the picture, and it holds the name at 0
        // and the comment at 1.
        LinearLayout texts = (LinearLayout) row.getChildAt(row.getChildCount() - 1);
        return ((TextView) texts.getChildAt(1)).getText().toString();
    }
}
