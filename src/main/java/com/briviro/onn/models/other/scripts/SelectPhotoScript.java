package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.R;
import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SelectPhotoScript extends Script {
	
	private final static String TAG = SelectPhotoScript.class.getSimpleName();
	private AppViewControllerActivity mContext;
	
	/**
	 * Dialog ids only need to be distinct from other dialog ids used by the activity.
	 */
	static final private int DIALOG_CHOICE = 89234;
	static final private int DIALOG_PROGRESS = 819023;

	// tmp file path for retrieving images from native photo gallery
	private static final String mTmpImgPath = AppResource.getTempPathForFile("photoFromGallery");
	/**
	 * Fixed path the camera app writes to. saveImage reads and then deletes it, so only one camera
	 * capture can be pending at a time.
	 */
	private static final String mTmpImgPathCamera = AppResource.getTempDirSDCard() + "/photoFromCamera.png";

	
	// whether the choice dialog has already been created
	private boolean mDialogCreated = false;

	public String getType() {
		return SELECT_PHOTO;
	}

	/**
	 * hasSystemFeature exists only from Eclair on, so older devices always get the choice dialog.
	 */
	@Override
	public boolean exec(Activity context) {

		mContext = (AppViewControllerActivity) context;
		
		// go straight to the gallery if the device reports no camera,
		// otherwise let the user choose between camera and gallery
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			startIntent(SELECT_PHOTO_RESULT);
		} else {
			showChoiceDialog();
		} 
		
		return true;
	}
	
	/**
	 * The request code tells the result camera (CAPTURE_PICTURE_RESULT) from gallery
	 * (SELECT_PHOTO_RESULT).
	 */
	private void startIntent(int requestCode) {
		
		Intent intent;

		if (requestCode == CAPTURE_PICTURE_RESULT) {
			// create an intent for using the default camera activity to capture an image
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the full image goes to the temp file, so the camera path never
			// reads the returned intent's data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTmpImgPathCamera)));
		} else {
			intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
		}
		
		// have this script handle the result once a photo has been chosen
		mContext.startActivityForResult(intent, requestCode);
		// Routes the activity result back to this script, which then calls saveImage.
		mContext.setResultsHandleScript(this);
	}

	/**
	 * On the camera path (CAPTURE_PICTURE_RESULT) data is not read. On the gallery path data must
	 * carry the picked image's Uri.
	 */
	public void saveImage(final Intent data, final int requestCode) {

		// get the dict key for which to save the image
		final String photoKey = getSelectedPhotoKey();
		
		// get the dimension to resize the image to (if any)
		final int maxDimension = getMaxDimension();
		
		// When resizing, the work runs on a background thread behind a non-cancelable progress
		// dialog.
		if (maxDimension > 0) {
			String msg;
			if (CAPTURE_PICTURE_RESULT == requestCode) {
				msg = "Saving image...";
			} else {
				msg = "Retrieving image...";
			}
			
			ProgressDialog dialog = new ProgressDialog(mContext);
			dialog.setCancelable(false);
			dialog.setMessage(msg);
			showDialog(mContext, DIALOG_PROGRESS, dialog);
			new Thread(new Runnable() {
				public void run() {
					
					// retrieve the Uri for the image
					try {
						// resize the image
						ContentResolver cr = mContext.getContentResolver();
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPurgeable = true;
						options.inInputShareable = true;
						options.inTempStorage = new byte[4096];
						// First pass reads only the image bounds and allocates no pixels. The
						// stream is consumed, so it is reopened for the second pass.
						options.inJustDecodeBounds = true;

						InputStream stream = null;
						Uri imageUri = null;
						File tempFile = null;
						if (CAPTURE_PICTURE_RESULT == requestCode) {
							tempFile = new File(mTmpImgPathCamera);
							stream = new FileInputStream(tempFile); 
						} else {
							imageUri = data.getData();
							stream = cr.openInputStream(imageUri);
						}
						BitmapFactory.decodeStream(stream, null, options);
						stream.close();

						// find the scale factor to resize the image by
						float deltaX = options.outWidth / maxDimension;
						float deltaY = options.outHeight / maxDimension;
						float scale = Math.max(deltaX, deltaY);
						// A scale of 1 or less leaves inSampleSize unset, so small images are
						// decoded at full size.
						if (scale > 1) {
							options.inSampleSize = (int) scale;
						}

						// Decode bitmap with inSampleSize set
						options.inJustDecodeBounds = false;
						if (CAPTURE_PICTURE_RESULT == requestCode) {
							stream = new FileInputStream(tempFile);
						} else {
							stream = cr.openInputStream(imageUri);
						}
						Bitmap bmp = BitmapFactory.decodeStream(stream, null, options);
						stream.close();

						// temp file is only used on camera pic
						if (tempFile != null) {
							tempFile.delete();
						}
						// A picture that does not decode ends as a cancel, below.
						if (bmp == null) {
							throw new IOException("Cannot decode the chosen image");
						}
						
						// a file name of its own, so no earlier photo is overwritten
						File saveFile = File.createTempFile(new File(mTmpImgPath).getName(), ".png", new File(mTmpImgPath).getParentFile());
						
						// write the image to the file
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile));
						bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
						bos.close();
						bmp.recycle();
						
						// store the image Uri in the dict
						DictMgr.getInstance().setDictValue(photoKey, Uri.fromFile(saveFile).toString());

						// Dialog removal and view events must run on the UI thread.
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								mContext.removeDialog(DIALOG_PROGRESS);
								mContext.handleESViewEvent("selectPhotoDone");
							}
						});
						
					} catch (IOException ex) {
						LogMgr.warn(TAG, ex);
						
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								mContext.removeDialog(DIALOG_PROGRESS);
								mContext.handleESViewEvent("selectPhotoCancel");
							}
						});
					}
				}
			}).start();
		} else {
			// save the photo directly without resizing
			Uri imageUri = data.getData();
			DictMgr.getInstance().setDictValue(photoKey, imageUri.toString());
			
			mContext.handleESViewEvent("selectPhotoDone");
		}
	}

	/**
	 * The dialog is built once per script instance. Later calls reshow it by id.
	 */
	private void showChoiceDialog() {
		
		if (!mDialogCreated) {
			
			final Dialog dialog = new Dialog(mContext);

		    dialog.getWindow().setLayout(BlockViewController.getMaxButtonWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		    dialog.setTitle(R.string.selectPhotoSource);
			
			dialog.setContentView(R.layout.select_photo_dialog);
		    dialog.findViewById(R.id.ButtonCamera).setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					startIntent(CAPTURE_PICTURE_RESULT);
					// The dialog closes after the picker is started, and the result arrives later
					// through the activity.
					dialog.cancel();
				}
			});
		    
		    dialog.findViewById(R.id.ButtonPhotoGallery).setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					startIntent(SELECT_PHOTO_RESULT);
					dialog.cancel();
				}
			});
		    
		    dialog.findViewById(R.id.ButtonCancel).setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					dialog.cancel();
				}
			});
			
		    showDialog(mContext, DIALOG_CHOICE, dialog);

		} else {
			mContext.showDialog(DIALOG_CHOICE);
		}
	}
	
	private String getSelectedPhotoKey() {
		return expandKey("selectedPhotoKey");
	}
	
	/**
	 * A missing or invalid maxDimension falls back to the larger screen side. For example, 480x800
	 * gives 800.
	 */
	private int getMaxDimension() {
		int maxDim = Util.zeroIfNotValid(expandKey("maxDimension"));
		if (maxDim == 0) {
			// default max dimension to be the larger of the device height or width
			maxDim = Math.max(AppResource.getInstance().getHeight(), AppResource.getInstance().getWidth());
		}
		return maxDim;
	}
	
}
