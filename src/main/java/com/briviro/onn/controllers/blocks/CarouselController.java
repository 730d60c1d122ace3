package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.CarouselBlock;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.views.ESImageView;

/**
 * A row of pictures, one per row of the data source (the imageSource template expanded for that
 * row), scrolled sideways. Web pictures show the loading image until they arrive. With autoscroll
 * the row moves on by one picture every few seconds, back to the first after the last.
 */
public class CarouselController extends DataRowsController {
    private static final long AUTOSCROLL_MILLIS = 3000;

    CarouselBlock block;
    private HorizontalScrollView mScrollView;
    LinearLayout mCells;
    private QueryResults mResults;
    private Bitmap mLoadingImage;

    private final Runnable mAutoScroll = new Runnable() {
        public void run() {
            if (mCells.getChildCount() > 1) {
                View next = null;
                for (int i = 0; i < mCells.getChildCount() && next == null; i++) {
                    if (mCells.getChildAt(i).getLeft() > mScrollView.getScrollX()) {
                        next = mCells.getChildAt(i);
                    }
                }
                int lastStart = mCells.getWidth() - mScrollView.getWidth();
                mScrollView.smoothScrollTo(next == null || mScrollView.getScrollX() >= lastStart ? 0 : next.getLeft(), 0);
            }
            startAutoScroll();
        }
    };

    public CarouselController(Block block) {
        super(block);
        this.block = (CarouselBlock) block;
    }

    public Class getBlockClass() {
        return CarouselBlock.class;
    }

    protected View getViewLayout(AppViewControllerActivity context) {
        AppResource app = AppResource.getInstance();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mCells = new LinearLayout(context);
        mCells.setOrientation(LinearLayout.HORIZONTAL);
        mCells.setPadding(app.getScaledDimension(block.getLeftMargin()), app.getScaledDimension(block.getTopMargin()),
                app.getScaledDimension(block.getRightMargin()), app.getScaledDimension(block.getBottomMargin()));
        mScrollView.addView(mCells, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setLayoutBackground(context, mScrollView, block);
        return mScrollView;
    }

    /**
     * One cell per row: the picture, with the caption expanded for that row over it.
     */
    public void refreshView() {
        mCells.removeAllViews();
        mResults = getResults(block.getDataSource());
        if (mResults == null) {
            return;
        }
        AppResource app = AppResource.getInstance();
        int width = block.getImageWidth() > 0 ? block.getImageWidth()
                : app.getWidth() - mCells.getPaddingLeft() - mCells.getPaddingRight();
        int spacing = app.getScaledDimension(block.getImageSpacing());
        for (int row = 0; row < mResults.getCount(); row++) {
            FrameLayout cell = new FrameLayout(mContext);
            ESImageView image = new ESImageView(mContext);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            image.setImagePathAndDisplay(expandForRow(mResults, row, block::getImageSource), ScalingBackgroundBitmapDrawable.CROP_FIT,
                    getLoadingDrawable(image));
            if (block.hasCaptions()) {
                TextView caption = newCaption(mContext, block);
                caption.setText(expandForRow(mResults, row, block::getCaption));
                cell.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, getCaptionGravity(block)));
            }
            final int tappedRow = row;
            cell.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tapRow(mResults, tappedRow);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = row == 0 ? 0 : spacing;
            mCells.addView(cell, params);
        }
        startAutoScroll();
    }

    /**
     * A copy of the picture of the data source's current row (the last one tapped), null while it
     * loads.
     */
    @Override
    public Bitmap getCurrentImage() {
        if (mResults == null || mResults.getCursorIndex() < 0 || mResults.getCursorIndex() >= mCells.getChildCount()) {
            return null;
        }
        FrameLayout cell = (FrameLayout) mCells.getChildAt(mResults.getCursorIndex());
        return copyOf(((ESImageView) cell.getChildAt(0)).getBitmap());
    }

    @Override
    public void onPause() {
        mScrollView.removeCallbacks(mAutoScroll);
    }

    @Override
    public void onResume() {
        startAutoScroll();
    }

    @Override
    public void onDestroy() {
        onPause();
    }

    private void startAutoScroll() {
        mScrollView.removeCallbacks(mAutoScroll);
        if (block.getAutoScroll()) {
            mScrollView.postDelayed(mAutoScroll, AUTOSCROLL_MILLIS);
        }
    }

    /**
     * The loading image, laid out by its crop and gravity, for one picture; null when there is none.
     */
    private ScalingBackgroundBitmapDrawable getLoadingDrawable(View image) {
        if (mLoadingImage == null) {
            mLoadingImage = AppImage.getImageWithPath(block.getLoadingImage());
            if (mLoadingImage == null) {
                return null;
            }
            ((AppViewControllerActivity) mContext).addScalingBackgroundDrawableToRecycleList(
                    new ScalingBackgroundBitmapDrawable(null, mLoadingImage, null, null, false));
        }
        String crop = block.getLoadingImageCrop();
        return new ScalingBackgroundBitmapDrawable(image, mLoadingImage,
                crop != null ? crop : ScalingBackgroundBitmapDrawable.CROP_NONE, block.getLoadingImageGravity(), false);
    }
}
