package com.briviro.onn.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.briviro.onn.AppResource;

public final class BitmapUtil {
    /** How long each frame of an animation shows, in milliseconds. */
    private static final int FRAME_MILLIS = 200;

    private BitmapUtil() {
    }

    /**
     * A looping animation of the images named in path, separated by ':' ("a.png:b.png"). Frames
     * that do not load are left out; null when none loads. It is already started, so it runs as
     * soon as a view shows it.
     */
    public static AnimationDrawable getAnimationDrawableFromPath(String path) {
        AnimationDrawable animation = new AnimationDrawable();
        for (String frame : path.split(":")) {
            Bitmap bitmap = AppImage.getImageWithPath(frame);
            if (bitmap != null) {
                animation.addFrame(new BitmapDrawable(AppResource.getInstance().getResources(), bitmap), FRAME_MILLIS);
            }
        }
        if (animation.getNumberOfFrames() == 0) {
            return null;
        }
        animation.setOneShot(false);
        animation.start();
        return animation;
    }

    /**
     * A new bitmap of the wallpaper's desired size (the screen when the system gives none), the
     * image scaled to fill it and centred, the overflow cut off. The image itself is left as it is.
     */
    public static Bitmap formatForWallpaper(Context context, Bitmap image) {
        WallpaperManager wallpaper = WallpaperManager.getInstance(context);
        int width = wallpaper.getDesiredMinimumWidth();
        int height = wallpaper.getDesiredMinimumHeight();
        if (width <= 0 || height <= 0) {
            width = AppResource.getInstance().getWidth();
            height = AppResource.getInstance().getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect dest = ScalingBackgroundBitmapDrawable.getDestination(image.getWidth(), image.getHeight(),
                new Rect(0, 0, width, height), ScalingBackgroundBitmapDrawable.CROP_FILL, "");
        new Canvas(result).drawBitmap(image, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
