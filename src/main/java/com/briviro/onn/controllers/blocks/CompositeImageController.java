package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.CompositeImageBlock;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.util.Util;

/**
 * The user's image (a photo the user picked, say) under the mask image, whose see-through parts
 * let it show. The picture is the mask's size, the user image scaled to cover it; without a mask it
 * is the user image alone.
 */
public class CompositeImageController extends BlockViewController {
    CompositeImageBlock block;
    ImageView mImageView;
    private Bitmap mComposite;
    /** Counts the compositions started; only the newest is shown. */
    private int mLoads;

    public CompositeImageController(Block block) {
        super(block);
        this.block = (CompositeImageBlock) block;
    }

    public Class getBlockClass() {
        return CompositeImageBlock.class;
    }

    protected View getViewLayout(AppViewControllerActivity context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CompositeImageController.this.block.handleEvent(mContext, "tap");
            }
        });
        setLayoutBackground(context, mImageView, block);
        return mImageView;
    }

    /**
     * Composes at once from app images; web images load on another thread, and only the newest
     * composition is shown.
     */
    public void refreshView() {
        final String user = block.getUserImage();
        final String mask = block.getMaskImage();
        final int load = ++mLoads;
        if (Util.isLocalFileURL(user) && Util.isLocalFileURL(mask)) {
            show(load, compose(AppImage.getImageWithPath(user), AppImage.getImageWithPath(mask)));
        } else {
            new Thread() {
                public void run() {
                    final Bitmap composite = compose(AppImage.getImageWithPath(user), AppImage.getImageWithPath(mask));
                    mImageView.post(() -> show(load, composite));
                }
            }.start();
        }
    }

    private void show(int load, Bitmap composite) {
        if (load != mLoads) {
            if (composite != null) {
                composite.recycle();
            }
            return;
        }
        Bitmap old = mComposite;
        mComposite = composite;
        mImageView.setImageBitmap(composite);
        if (old != null) {
            old.recycle();
        }
    }

    /**
     * A copy of the composite picture, null when neither image loads.
     */
    @Override
    public Bitmap getCurrentImage() {
        return mComposite == null ? null : mComposite.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Draws user under mask into a new bitmap and recycles both; null when both are null.
     */
    static Bitmap compose(Bitmap user, Bitmap mask) {
        Bitmap size = mask != null ? mask : user;
        if (size == null) {
            return null;
        }
        Bitmap composite = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composite);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Rect bounds = new Rect(0, 0, composite.getWidth(), composite.getHeight());
        if (user != null) {
            canvas.drawBitmap(user, null, ScalingBackgroundBitmapDrawable.getDestination(user.getWidth(), user.getHeight(),
                    bounds, ScalingBackgroundBitmapDrawable.CROP_FILL, null), paint);
            user.recycle();
        }
        if (mask != null) {
            canvas.drawBitmap(mask, null, bounds, paint);
            mask.recycle();
        }
        return composite;
    }
}
