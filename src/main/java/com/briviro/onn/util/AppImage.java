package com.briviro.onn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.briviro.onn.AppResource;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.scripts.ESPrivateData;
import com.briviro.onn.views.ESImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images app.xml names: app assets (scaled like every design unit, screen width / 320),
 * file: and content: URIs, absolute file paths, and http(s) URLs (downloaded on the calling thread,
 * so call it off the UI thread for those).
 */
public final class AppImage {
    private static final String CLASS_TAG = AppImage.class.getSimpleName();
    private static final int PRESSED_SHADE = 0x66000000;

    private AppImage() {
    }

    /**
     * Returns a new bitmap the caller owns, or null when the path is blank or names nothing
     * readable. An asset name listed in ESPrivateData.ImageNameToFileNameMap loads its mapped file.
     */
    public static Bitmap getImageWithPath(String path) {
        if (TextUtils.isEmpty(path) || path.trim().length() == 0) {
            return null;
        }
        path = path.trim();
        if (!Util.isLocalFileURL(path)) {
            return ESImageView.LoadUrlImageTask.getExternalBitmap(null, path);
        }
        AppResource app = AppResource.getInstance();
        try {
            if (path.startsWith("file:") || path.startsWith("/")) {
                return BitmapFactory.decodeFile(Uri.parse(path).getPath());
            } else if (path.startsWith("content:")) {
                return decode(app.getContentResolver().openInputStream(Uri.parse(path)));
            }
            String fileName = ESPrivateData.ImageNameToFileNameMap.get(path);
            Bitmap bitmap = decode(app.getAssets().open(fileName != null ? fileName : path));
            int width = bitmap == null ? 0 : app.getScaledDimension(bitmap.getWidth());
            if (width > 0 && width != bitmap.getWidth()) {
                int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            LogMgr.warn(CLASS_TAG, "No image at " + path + ": " + e);
            return null;
        }
    }

    /**
     * The bitmap, with a pressed state that shows it shaded darker. path names the image (its
     * pressed look is drawn from the same picture).
     */
    public static StateListDrawable getStateListDrawable(Context context, Bitmap bitmap, String path) {
        BitmapDrawable pressed = new BitmapDrawable(context.getResources(), bitmap);
        pressed.setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[] {}, new BitmapDrawable(context.getResources(), bitmap));
        return states;
    }

    private static Bitmap decode(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
