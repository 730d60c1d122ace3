package com.briviro.onn.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that shows an image by its path: app images load at once, web images (http and
 * https) load in the background while a placeholder shows.
 */
public class ESImageView extends ImageView {
    private static final String CLASS_TAG = ESImageView.class.getSimpleName();

    private String mPath;
    private Bitmap mBitmap;
    private LoadUrlImageTask mTask;

    public ESImageView(Context context) {
        super(context);
    }

    /**
     * Shows the image at path, laid out by crop (as ScalingBackgroundBitmapDrawable reads it). While
     * a web image loads, placeholder (a Drawable, a Bitmap, or null for nothing) shows; a load still
     * running for an earlier path is dropped. A path that does not load leaves the view empty.
     */
    public void setImagePathAndDisplay(String path, String crop, Object placeholder) {
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }
        mPath = path;
        setScaleType(getScaleType(crop));
        if (path != null && !Util.isLocalFileURL(path)) {
            setBitmap(null);
            if (placeholder instanceof Bitmap) {
                setImageBitmap((Bitmap) placeholder);
            } else {
                setImageDrawable((Drawable) placeholder);
            }
            mTask = new LoadUrlImageTask(this, path);
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            setBitmap(AppImage.getImageWithPath(path));
        }
    }

    /**
     * The bitmap showing (the view's own: copy it to keep it), or null while loading or when the
     * image did not load.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap == null) {
            setImageDrawable(null); // setImageBitmap(null) would leave an empty drawable
        } else {
            setImageBitmap(bitmap);
        }
    }

    private static ScaleType getScaleType(String crop) {
        crop = Util.blankIfNull(crop).toLowerCase();
        if (crop.equals(ScalingBackgroundBitmapDrawable.CROP_SCALE)) {
            return ScaleType.FIT_XY;
        } else if (crop.equals(ScalingBackgroundBitmapDrawable.CROP_FILL)) {
            return ScaleType.CENTER_CROP;
        } else if (crop.equals(ScalingBackgroundBitmapDrawable.CROP_NONE)) {
            return ScaleType.CENTER;
        }
        return ScaleType.FIT_CENTER;
    }

    /**
     * Downloads one web image for a view; the view shows it only if it still wants that path.
     */
    public static class LoadUrlImageTask extends AsyncTask<Void, Void, Bitmap> {
        private static final int TIMEOUT_MILLIS = 15000;

        private final ESImageView mView;
        private final String mUrl;

        LoadUrlImageTask(ESImageView view, String url) {
            mView = view;
            mUrl = url;
        }

        /**
         * Downloads and decodes the image at url on the calling thread; null when it fails or when
         * task (the LoadUrlImageTask asking, or null) has been cancelled meanwhile.
         */
        public static Bitmap getExternalBitmap(Object task, String url) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    LogMgr.warn(CLASS_TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    boolean cancelled = task instanceof AsyncTask && ((AsyncTask) task).isCancelled();
                    return cancelled ? null : BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException | RuntimeException e) {
                LogMgr.warn(CLASS_TAG, "Cannot load " + url + ": " + e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return getExternalBitmap(this, mUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (mView.mTask == this) {
                mView.mTask = null;
                mView.setBitmap(bitmap);
            }
        }
    }
}
