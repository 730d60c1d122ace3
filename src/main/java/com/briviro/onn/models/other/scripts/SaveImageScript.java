/*
 * Saves the current bitmap of a named block into the shared media store as a PNG. exec first
 * checks for storage and shows a non-cancelable alert if there is none. It then looks up the
 * block's controller on the hosting activity and passes its image to saveImage. saveImage shows a
 * progress dialog and writes the image on a background thread. The outcome of the write reaches
 * listeners only through the imageSaveSuccess and imageSaveFailure app events. exec's return value
 * reflects only the synchronous checks.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.BitmapUtil;
import com.briviro.onn.util.Util;

import java.io.OutputStream;

public class SaveImageScript extends Script {

    private static final int DIALOG_NO_STORAGE = 100;
    private static final int DIALOG_PROGRESS = 101;
    private static final String CLASS_TAG = SaveImageScript.class.getSimpleName();

    /**
     * This is reset to true at the start of each exec, and the background thread never changes it.
     * So exec returns true as soon as the write has been started, whatever the write's result.
     */
    private boolean mIsSuccess;
    /**
     * When true, the image is passed through BitmapUtil.formatForWallpaper before compression, and
     * that copy is recycled after writing.
     */
    private boolean mFormatForWallpaper;
    /**
     * The activity from the latest exec. The background thread uses it to reach the content
     * resolver, remove the progress dialog and check isFinishing.
     */
    private Activity mContext;

    public String getType() {
        return IMAGE_SAVE;
    }

    @Override
    public boolean exec(Activity context) {
        mContext = context;
        mIsSuccess = true;
        // Without storage the image has nowhere to go. The alert is registered under
        // DIALOG_NO_STORAGE, and exec returns false before touching the block.
        if (!Util.hasStorage(true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Cannot Save Image")
                    .setMessage("SD Card is required for images to be saved. " +
                            "Please make sure it's mounted and try again.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            showDialog(context, DIALOG_NO_STORAGE, builder.create());
            return false;
        }

        AppViewControllerActivity appViewActivity = (AppViewControllerActivity) context;
        BlockViewController controller =
                appViewActivity.getControllerForBlock(getBlockId());
        // When no controller exists for the block id, failure is signalled through the same app
        // event the background thread uses, so listeners handle both failures in one place.
        if (controller == null) {
            AppResource.getInstance().handleAppEventUsingHandler("imageSaveFailure");
            return false;
        }

        saveImage(controller.getCurrentImage());

        return mIsSuccess;
    }

    private String getBlockId() {
        return expandKey("block");
    }

    /**
     * The bitmap is recycled in the finally block whatever the outcome. Callers must not use it
     * after handing it over.
     */
    private void saveImage(final Bitmap image) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setCancelable(false);
        dialog.setMessage("Saving ...");
        showDialog(mContext, DIALOG_PROGRESS, dialog);

        // The insert, compression and stream write run off the calling thread. The progress dialog
        // stays up until this thread removes it on either path.
        new Thread() {
            public void run() {
                try {

                    // Inserting a row carrying only the PNG MIME type makes the media store create
                    // a new entry. The image bytes are then streamed to that entry's URI.
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    Uri uri = mContext.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // Write the image to storage
                    OutputStream outStream = mContext.getContentResolver().openOutputStream(uri);
                    Bitmap imageResult = image;

                    if (mFormatForWallpaper) {
                        imageResult = BitmapUtil.formatForWallpaper(mContext, image);
                    }

                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    imageResult.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();

                    // Only the reformatted copy is recycled here. The original bitmap is recycled
                    // in the finally block.
                    if (mFormatForWallpaper) {
                        imageResult.recycle();
                    }

                    // The isFinishing check drops the success event once the activity is closing,
                    // but the dialog removal is still attempted.
                    mContext.removeDialog(DIALOG_PROGRESS);

                    if (!mContext.isFinishing()) {
                        AppResource.getInstance().handleAppEventUsingHandler("imageSaveSuccess");
                    }
                } catch (Exception e) {
                    // Any exception from the insert, the stream or the compression ends here. The
                    // failure event is raised under the same isFinishing guard as the success
                    // path.
                    LogMgr.error(CLASS_TAG, "exception while writing image", e);
                    mContext.removeDialog(DIALOG_PROGRESS);
                    if (!mContext.isFinishing()) {
                        AppResource.getInstance().handleAppEventUsingHandler("imageSaveFailure");
                    }
                } finally {
                    image.recycle();
                }
            }
        }.start();
    }

}
