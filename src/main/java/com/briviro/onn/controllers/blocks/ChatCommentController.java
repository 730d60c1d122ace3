/*
 * Builds a comment field with a Post button, keeps the typed text in the dictionary, and sends it
 * to the chat server. getViewLayout connects three inputs: the keyboard action and the button both
 * call post, and a text watcher writes each edit under commentKey. refreshView puts the kept text
 * back into the field. post checks the text, then calls the server on a new thread and hands the
 * result back to the UI thread. That UI-thread step re-enables the button and, on success, clears
 * the field and the kept text before calling ChatClient.notifyPosted.
 */
package com.briviro.onn.controllers.blocks;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ChatCommentBlock;

import java.io.IOException;

/**
 * A field and a Post button that post the field's text to the block's eventCode with the block's
 * username and picture. The text is kept in the dictionary under commentKey as it is typed, and
 * cleared once posted. With showKeyboard set, the field takes the focus and the keyboard shows.
 */
public class ChatCommentController extends BlockViewController
{
    private static final String CLASS_TAG = ChatCommentController.class.getSimpleName();

    ChatCommentBlock block;
    /**
     * mField and mPostButton stay null until getViewLayout has run. refreshView checks for that,
     * but post relies on being called only from the listeners set up there.
     */
    EditText mField;
    Button mPostButton;

    public ChatCommentController(Block block)
    {
        super(block);
        // The cast fails with a ClassCastException if this controller is given any block other
        // than a ChatCommentBlock.
        this.block = (ChatCommentBlock) block;
    }

    public Class getBlockClass()
    {
        return ChatCommentBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(5, 0, 5, 0);

        mField = new EditText(context);
        mField.setHint("Comment");
        mField.setSingleLine();
        mField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A TextView keeps its own minimum height apart from the View's minimum height, so both
        // are set to 0 to let the padding alone size the field.
        mField.setMinHeight(0);
        mField.setMinimumHeight(0);
        mField.setPadding(8, 4, 8, 4);
        mField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mField.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            // actionId and event are ignored, so any editor action posts, not only Send. Returning
            // true marks the action as handled.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                post();
                return true;
            }
        });
        // With width 0 and weight 1, the field takes all the width the button leaves free.
        layout.addView(mField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mPostButton = new Button(context);
        mPostButton.setText("Post");
        mPostButton.setMinHeight(0);
        mPostButton.setMinimumHeight(0);
        mPostButton.setPadding(12, 4, 12, 4);
        mPostButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                post();
            }
        });
        layout.addView(mPostButton);
        setLayoutBackground(context, layout, block);

        // refreshView runs before the watcher is added, so putting the kept text back does not
        // write it to the dictionary again.
        refreshView();
        mField.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                // With no commentKey, the text lives only in the field and is lost when the view
                // is rebuilt.
                if (!TextUtils.isEmpty(block.getCommentKey()))
                {
                    DictMgr.getInstance().setDictValue(block.getCommentKey(), s.toString());
                }
            }
        });

        if (block.showsKeyboard())
        {
            mField.requestFocus();
            // The field has only just been created, so posting delays showSoftInput until the view
            // is attached to a window and can take the keyboard.
            mField.post(new Runnable()
            {
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager) mField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mField, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
        return layout;
    }

    /** Shows the text kept under commentKey, if any. */
    public void refreshView()
    {
        String key = block.getCommentKey();
        String kept = TextUtils.isEmpty(key) ? null : DictMgr.getInstance().getDictValue(key);
        // Equal text is skipped so the cursor does not jump. For example, a kept "hi" with the
        // field already showing "hi" changes nothing.
        if (mField != null && kept != null && !kept.equals(mField.getText().toString()))
        {
            mField.setText(kept);
            // Puts the cursor after the restored text; for "hello" it goes to index 5.
            mField.setSelection(kept.length());
        }
    }

    /**
     * Blank text and a block without an eventCode post nothing. The text stays in the field until
     * the server has taken it, so a failed post loses nothing.
     */
    void post()
    {
        // The text is trimmed, so "  ok " posts "ok" and "   " posts nothing.
        final String text = mField.getText().toString().trim();
        final String eventCode = block.getEventCode();
        if (text.length() == 0)
        {
            return;
        }
        if (TextUtils.isEmpty(eventCode))
        {
            LogMgr.warn(CLASS_TAG, "No eventCode for chat block " + block.getBlockID());
            return;
        }
        // The block's values are read here, on the UI thread, before the worker thread starts.
        final String userName = block.getUserName();
        final String picture = block.getPicture();
        // The button stays disabled while the request runs. It is re-enabled on the UI thread
        // whether or not the post succeeded.
        mPostButton.setEnabled(false);
        new Thread(new Runnable()
        {
            public void run()
            {
                IOException error = null;
                try
                {
                    ChatClient.postComment(eventCode, userName, picture, text);
                }
                catch (IOException e)
                {
                    error = e;
                    LogMgr.warn(CLASS_TAG, "Comment not posted: " + e.getMessage());
                }
                // error is reassigned, so the inner Runnable cannot capture it; the final flag
                // carries the outcome to it.
                final boolean posted = error == null;
                mContext.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        mPostButton.setEnabled(true);
                        if (posted)
                        {
                            // Clearing the field fires the watcher, which stores "" under
                            // commentKey. The removal below comes after it so no empty entry is
                            // left behind.
                            mField.setText("");
                            if (!TextUtils.isEmpty(block.getCommentKey()))
                            {
                                DictMgr.getInstance().removeDictValueForKey(block.getCommentKey());
                            }
                            ChatClient.notifyPosted(eventCode);
                        }
                    }
                });
            }
        }, CLASS_TAG).start();
    }
}
