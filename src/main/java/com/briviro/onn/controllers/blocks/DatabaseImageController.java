package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.view.View;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.DatabaseImageBlock;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.views.ESImageView;

/**
 * The picture of the current row: imageSource, a [[ds:]] template, expanded, fitted to the block.
 */
public class DatabaseImageController extends DataRowsController {
    DatabaseImageBlock block;
    ESImageView mImageView;
    private String mImagePath;

    public DatabaseImageController(Block block) {
        super(block);
        this.block = (DatabaseImageBlock) block;
    }

    public Class getBlockClass() {
        return DatabaseImageBlock.class;
    }

    protected View getViewLayout(AppViewControllerActivity context) {
        mImageView = new ESImageView(context);
        mImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picture is the current row's already.
                block.handleEvent(mContext, "tap");
            }
        });
        setLayoutBackground(context, mImageView, block);
        return mImageView;
    }

    /**
     * Loads the picture again only when the current row names another one. A source still holding
     * a template (no row yet) shows nothing.
     */
    public void refreshView() {
        String path = block.getImageSource();
        if (path.contains("[[")) {
            path = "";
        }
        if (!path.equals(mImagePath)) {
            mImagePath = path;
            mImageView.setImagePathAndDisplay(path, ScalingBackgroundBitmapDrawable.CROP_FIT, null);
        }
    }

    @Override
    public Bitmap getCurrentImage() {
        return copyOf(mImageView.getBitmap());
    }
}
