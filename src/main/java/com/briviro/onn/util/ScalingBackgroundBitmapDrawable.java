package com.briviro.onn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view's background image, laid into whatever bounds the view gives it by its crop and gravity.
 * Crop: "scale" (or blank) stretches it over the bounds, "fit" scales it to fit inside, "fill"
 * scales it to cover them, cutting off the rest, "none" keeps its size. Gravity ("top", "bottom",
 * "left", "right" and their joins such as "topLeft"; centred otherwise) places what does not fill
 * the bounds, or picks the part kept. Tiled, the image repeats at its own size instead.
 */
public class ScalingBackgroundBitmapDrawable extends Drawable {
    public static final String CROP_SCALE = "scale";
    public static final String CROP_FIT = "fit";
    public static final String CROP_FILL = "fill";
    public static final String CROP_NONE = "none";

    private final View mView;
    private final Bitmap mBitmap;
    private final String mCrop;
    private final String mGravity;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ScalingBackgroundBitmapDrawable(View view, Bitmap bitmap, String crop, String gravity, boolean tile) {
        mView = view;
        mBitmap = bitmap;
        mCrop = Util.blankIfNull(crop).trim().toLowerCase();
        mGravity = Util.blankIfNull(gravity).toLowerCase();
        if (tile) {
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /**
     * Where a bitmap of the given size is drawn inside bounds (it may reach past them for "fill" and
     * "none"; drawing clips it).
     */
    public static Rect getDestination(int width, int height, Rect bounds, String crop, String gravity) {
        crop = Util.blankIfNull(crop).toLowerCase();
        gravity = Util.blankIfNull(gravity).toLowerCase();
        if (width <= 0 || height <= 0 || crop.length() == 0 || crop.equals(CROP_SCALE)) {
            return new Rect(bounds);
        }
        float scale = 1f;
        if (crop.equals(CROP_FIT)) {
            scale = Math.min(bounds.width() / (float) width, bounds.height() / (float) height);
        } else if (crop.equals(CROP_FILL)) {
            scale = Math.max(bounds.width() / (float) width, bounds.height() / (float) height);
        }
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        int left = gravity.contains("left") ? bounds.left
                : gravity.contains("right") ? bounds.right - w : bounds.left + (bounds.width() - w) / 2;
        int top = gravity.contains("top") ? bounds.top
                : gravity.contains("bottom") ? bounds.bottom - h : bounds.top + (bounds.height() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap.isRecycled()) {
            return;
        }
        Rect bounds = getBounds();
        if (mPaint.getShader() != null) {
            canvas.drawRect(bounds, mPaint);
            return;
        }
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawBitmap(mBitmap, null,
                getDestination(mBitmap.getWidth(), mBitmap.getHeight(), bounds, mCrop, mGravity), mPaint);
        canvas.restore();
    }

    /**
     * Takes the drawable off its view, when it is still the view's background, and frees the bitmap.
     */
    public void recycle() {
        if (mView != null && mView.getBackground() == this) {
            mView.setBackground(null);
        }
        mBitmap.recycle();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
