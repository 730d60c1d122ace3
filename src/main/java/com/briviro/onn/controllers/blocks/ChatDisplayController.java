/*
 * Shows the newest chat comments for an event code and keeps them up to date while the view is on
 * screen. Attaching the view registers this controller as a ChatClient listener and starts a poll
 * on the main looper; detaching undoes both. Every refresh, whether from the poll or from
 * commentPosted, fetches on a new thread, picks the newest comments and loads any missing pictures
 * into mPictures. It then posts showComments to the UI thread, which rebuilds all rows. mPictures
 * is shared between the fetch threads and the UI thread.
 */
package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ChatDisplayBlock;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.AppImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newest comments of the block's eventCode, newest first and at most maximumComments: each
 * one a picture imageWidth wide (none when that is 0 or the comment has none), the name in the
 * title font and the text in the comment font. The list is fetched again when a chatComment block
 * of this app posts to the same event code, and every POLL_MILLIS while the view is showing.
 */
public class ChatDisplayController extends BlockViewController implements ChatClient.Listener
{
    private static final String CLASS_TAG = ChatDisplayController.class.getSimpleName();
    /**
     * Poll interval in milliseconds: 15000 ms is 15 seconds.
     */
    static final long POLL_MILLIS = 15000;

    ChatDisplayBlock block;
    LinearLayout mCommentsView;
    /**
     * Bound to the main looper, so mPoll runs on the UI thread; refreshView only starts a thread
     * from there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Bitmaps keyed by picture path, written by fetch threads and read by showComments on the UI
     * thread, hence a concurrent map.
     */
    private final ConcurrentHashMap<String, Bitmap> mPictures = new ConcurrentHashMap<String, Bitmap>();
    private final Runnable mPoll = new Runnable()
    {
        public void run()
        {
            refreshView();
            // Each run schedules the next, giving one refresh every POLL_MILLIS until
            // removeCallbacks breaks the chain.
            mHandler.postDelayed(this, POLL_MILLIS);
        }
    };

    public ChatDisplayController(Block block)
    {
        super(block);
        this.block = (ChatDisplayBlock) block;
    }

    public Class getBlockClass()
    {
        return ChatDisplayBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        ScrollView scrollView = new ScrollView(context);
        // Lets this list cooperate with a scrolling parent instead of losing touch scrolls to it.
        scrollView.setNestedScrollingEnabled(true);
        mCommentsView = new LinearLayout(context);
        mCommentsView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mCommentsView);
        setLayoutBackground(context, scrollView, block);
        scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            public void onViewAttachedToWindow(View v)
            {
                ChatClient.addListener(ChatDisplayController.this);
                // The first poll comes POLL_MILLIS after attaching, not straight away.
                mHandler.postDelayed(mPoll, POLL_MILLIS);
            }

            public void onViewDetachedFromWindow(View v)
            {
                ChatClient.removeListener(ChatDisplayController.this);
                mHandler.removeCallbacks(mPoll);
            }
        });
        return scrollView;
    }

    public void commentPosted(String eventCode)
    {
        // Posts to other event codes are ignored.
        if (eventCode.equals(block.getEventCode()))
        {
            refreshView();
        }
    }

    /**
     * Fetches the comments off the UI thread and draws them on it. Without an event code there is
     * nothing to ask for; a failed fetch keeps the comments already shown.
     */
    public void refreshView()
    {
        final String eventCode = block.getEventCode();
        if (TextUtils.isEmpty(eventCode))
        {
            LogMgr.warn(CLASS_TAG, "No eventCode for chat block " + block.getBlockID());
            return;
        }
        // These block values are read on the calling thread, before the fetch thread starts.
        final int maximum = block.getMaximumComments();
        final boolean withPictures = block.getImageWidth() > 0;
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    ArrayList<ChatClient.Comment> all = ChatClient.getComments(eventCode);
                    final ArrayList<ChatClient.Comment> newest = new ArrayList<ChatClient.Comment>();
                    // Walks from the end of the list. For example, with 5 comments and maximum 3
                    // it takes indices 4, 3 and 2. A maximum of 0 or less leaves the list empty,
                    // which clears the view.
                    for (int i = all.size() - 1; i >= 0 && newest.size() < maximum; i--)
                    {
                        ChatClient.Comment comment = all.get(i);
                        newest.add(comment);
                        // Pictures already cached are not loaded again. A load that returns null
                        // is not cached, so the next refresh tries again.
                        if (withPictures && !TextUtils.isEmpty(comment.picture) && !mPictures.containsKey(comment.picture))
                        {
                            Bitmap bitmap = AppImage.getImageWithPath(comment.picture);
                            if (bitmap != null)
                            {
                                mPictures.put(comment.picture, bitmap);
                            }
                        }
                    }
                    // Views may be changed only on the UI thread, so the rows are built there.
                    mContext.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            showComments(newest);
                        }
                    });
                }
                catch (IOException e)
                {
                    LogMgr.warn(CLASS_TAG, "Chat comments not fetched: " + e.getMessage());
                }
            }
        }, CLASS_TAG).start();
    }

    private void showComments(ArrayList<ChatClient.Comment> comments)
    {
        // Every refresh rebuilds all rows from scratch rather than adding only the new ones.
        mCommentsView.removeAllViews();
        FontSpec titleFont = block.getTitleFontSpec();
        FontSpec commentFont = block.getCommentFontSpec();
        int imageWidth = block.getImageWidth();
        for (ChatClient.Comment comment : comments)
        {
            LinearLayout row = new LinearLayout(mContext);
            row.setPadding(5, 5, 5, 5);
            // A comment whose picture is not cached, or an imageWidth of 0, gives a row of text
            // only.
            Bitmap picture = imageWidth > 0 ? mPictures.get(comment.picture) : null;
            if (picture != null)
            {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageBitmap(picture);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(true);
                // Width is fixed at imageWidth; adjustViewBounds lets the height follow the
                // picture's proportions.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 5;
                row.addView(imageView, params);
            }
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(mContext);
            name.setText(comment.userName);
            // Bold is set first, so a name is bold when there is no title font.
            name.setTypeface(Typeface.DEFAULT_BOLD);
            if (titleFont != null)
            {
                titleFont.applyTo(name);
            }
            TextView text = new TextView(mContext);
            text.setText(comment.text);
            if (commentFont != null)
            {
                commentFont.applyTo(text);
            }
            texts.addView(name);
            texts.addView(text);
            // Width 0 with weight 1 gives the texts all the width left after the picture.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mCommentsView.addView(row);
        }
    }
}
