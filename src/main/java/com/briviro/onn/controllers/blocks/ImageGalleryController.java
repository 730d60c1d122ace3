/*
 * Before any row can show, getViewLayout must build the picture and caption views, because
 * refreshView and display write into them. refreshView reads the data source into mResults, the
 * state that the swipe and tap handlers share. display passes no row to the block's image and
 * caption getters, so the frame shows whatever they give once the cursor has moved. A horizontal
 * fling moves that cursor by one through showRow. A tap can toggle mCaptionHidden, which persists
 * across refreshes, before it reports the cursor's row.
 */
package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ImageGalleryBlock;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.views.ESImageView;

/**
 * One picture at a time, the data source's current row first, with its caption. A swipe shows the
 * next or previous row's picture and makes that row current; a tap fires the block's tap event
 * (and hides or shows the caption when tapToHideShowCaption is set).
 */
public class ImageGalleryController extends DataRowsController {
    ImageGalleryBlock block;
    ESImageView mImageView;
    TextView mCaption;
    private QueryResults mResults;
    private boolean mCaptionHidden;

    public ImageGalleryController(Block block) {
        super(block);
        this.block = (ImageGalleryBlock) block;
    }

    public Class getBlockClass() {
        return ImageGalleryBlock.class;
    }

    protected View getViewLayout(AppViewControllerActivity context) {
        FrameLayout frame = new FrameLayout(context);
        mImageView = new ESImageView(context);
        frame.addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mCaption = newCaption(context, block);
        frame.addView(mCaption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, getCaptionGravity(block)));

        final GestureDetector swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling counts. For example, velocityX -800 with
                // velocityY 200 passes, and a fling before the first refresh leaves mResults null
                // and is ignored.
                if (Math.abs(velocityX) <= Math.abs(velocityY) || mResults == null) {
                    return false;
                }
                // A negative velocityX, a finger moving left, goes forward: with the cursor at row
                // 2 it shows row 3.
                int row = mResults.getCursorIndex() + (velocityX < 0 ? 1 : -1);
                // At either end the fling is still consumed, returning true, but the picture stays
                // put.
                if (row >= 0 && row < mResults.getCount()) {
                    showRow(row);
                }
                return true;
            }
        });
        // A fling is taken here; anything else goes on to the click listener.
        frame.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean fling = swipes.onTouchEvent(event);
                if (fling) {
                    // Returning true keeps the event from the frame's own touch handling, so the
                    // pressed highlight set on touch-down is cleared here instead.
                    v.setPressed(false);
                }
                return fling;
            }
        });
        frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The caption toggles before the tap event fires, and this happens on every tap,
                // whatever the event does.
                if (block.tapToHideShowCaption()) {
                    mCaptionHidden = !mCaptionHidden;
                    showCaption();
                }
                // Without results, -1 is passed in place of a row index.
                tapRow(mResults, mResults == null ? -1 : mResults.getCursorIndex());
            }
        });
        setLayoutBackground(context, frame, block);
        return frame;
    }

    public void refreshView() {
        mResults = getResults(block.getDataSource());
        if (mResults == null || mResults.getCount() == 0) {
            // No rows clears the picture and hides the caption regardless of mCaptionHidden.
            mImageView.setImagePathAndDisplay(null, null, null);
            mCaption.setVisibility(View.GONE);
        } else {
            display();
        }
    }

    /**
     * Makes row the current row and shows its picture.
     */
    protected void showRow(int row) {
        // The cursor moves first so that display, which takes no row, shows the new one; this
        // method is protected so a subclass can act on each move.
        mResults.setCursorIndex(row);
        display();
    }

    @Override
    public Bitmap getCurrentImage() {
        return copyOf(mImageView.getBitmap());
    }

    private void display() {
        mImageView.setImagePathAndDisplay(block.getImageSource(), ScalingBackgroundBitmapDrawable.CROP_FIT, null);
        mCaption.setText(block.getCaption());
        showCaption();
    }

    private void showCaption() {
        // Both the block setting and the user's toggle must allow it.
        mCaption.setVisibility(block.hasCaptions() && !mCaptionHidden ? View.VISIBLE : View.GONE);
    }
}
