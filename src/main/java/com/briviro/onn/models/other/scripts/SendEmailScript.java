/*
 * Builds an ACTION_SEND email from the script's subject, body, "to" and html attributes, and opens
 * a chooser for it. Before the chooser opens, a PNG of an image block's current bitmap may be
 * attached. When html is set, the body first goes through swapImgSrc, which replaces each img tag
 * with its bare URL, and then through Html.fromHtml. The attachment is written to a temp file on
 * the SD card by a worker thread. exec joins that thread before adding the file Uri, so the
 * chooser starts only after the write ends. Each run logs a share event.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.reporting.ReportingMgr;
import com.briviro.onn.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class SendEmailScript extends Script {

	private final static String CLASS_TAG = SendEmailScript.class.getSimpleName();

	public String getType() {
		return EMAIL;
	}
	
	/**
	 * Split marker for swapImgSrc. Matching is case-sensitive, so upper-case "<IMG" tags are left
	 * as they are.
	 */
	private static final String IMG_TAG = "<img";
	
	/**
	 * Replaces each "<img ... >" tag with the URL from its src attribute and keeps the text after
	 * the tag's closing ">". For example, "a<img src=\"x.png\">b" splits into "a" and "
	 * src=\"x.png\">b". The first piece is kept as is, and the second becomes "x.png" followed by
	 * "b", giving "ax.pngb". Input without "<img" is returned unchanged.
	 */
	public static String swapImgSrc(String html){  

		String[] imgList = html.split(IMG_TAG);
		String s = null;	

		if(imgList.length >1) {    	
			StringBuilder articleBuilder = new StringBuilder();
			// The first split piece is the text before any img tag, so it is copied verbatim. It
			// is an empty string when the html starts with a tag.
			boolean firstObject = true;

			for (int i = 0; i < imgList.length; i++) {   
				s = imgList[i];
				int srcIndex=s.indexOf("src=");

				// A piece with no src= is appended as it stands, without the "<img" marker that
				// split removed.
				if(firstObject || srcIndex ==-1){
					firstObject = false;
					articleBuilder.append(s);

				}else{    
					// A quote right after src= (single or double) is the one that closes the URL.
					int startPos = srcIndex + 4; //skip past src=
					String quoteChar = s.substring(startPos, startPos + 1); //get the quote char.
					String imgUrl;
					if (quoteChar.equals("\"") || quoteChar.equals("'")) {
						imgUrl = s.substring(startPos + 1, s.indexOf(quoteChar, startPos + 1)); //get the string inside the quotes of image url
					} else {
						// An unquoted URL runs to the first space or ">".
						imgUrl = s.substring(startPos).split("[\\s>]", 2)[0];
					}
					// Everything up to the piece's first ">" is the rest of the tag and is
					// dropped. Only the URL and the text after ">" are kept.
					int endPos = s.indexOf(">");

					//replace the img tag with its url
					articleBuilder.append(imgUrl);
					String postString = s.substring(endPos + 1);
					if(postString!=null && postString.length() >0){
						articleBuilder.append(postString);
					}
				}    
			}
			
			return articleBuilder.toString();
		}else{

			return html;
		}
	}
	
	@Override
	public boolean exec(Activity context) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType(getMimeType());
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());

		String body = getBody();
		// In html mode the body is sent as the Spanned from Html.fromHtml, after its img tags have
		// been flattened to URLs. Otherwise the raw string is sent.
		if (isHtmlFormatting()) {
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(swapImgSrc(body)));
		} else {
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		}
		String[] toAddresses = getToAddresses();
		// EXTRA_EMAIL is set only when a "to" attribute exists.
		if (toAddresses != null && toAddresses.length > 0) {
			emailIntent.putExtra(Intent.EXTRA_EMAIL, toAddresses);
		}

		// get image attachment and add it to the email
		if (Util.hasStorage(true)) {
			// An attachment is made only when the block id resolves to a controller in this
			// activity. Otherwise the email goes out without one.
			BlockViewController blockVC = ((AppViewControllerActivity) context).getControllerForBlock(getImageBlockId());
			if (blockVC != null) {
				
				// A random suffix from 0 to 98 is added to the name, for example
				// "attachment-42.png" when no filename is set.
				String fileName = getImageFileName() + new Random().nextInt(99) + ".png";
				final String fullPath = AppResource.getTempDirSDCard() + "/" + fileName;
				final File file = new File(fullPath);

				try {
					// Make sure the temp directory exists.
					File dir = new File(AppResource.getTempDirSDCard());
					dir.mkdirs();
					// The file is created up front and marked for removal when the VM exits.
					file.createNewFile();
					file.deleteOnExit();

					// save the bitmap to this temp location on the SD card
					Thread writer = new Thread() {
						public void run() {
							// The bitmap returned by getCurrentImage is recycled once it has been
							// written.
							Bitmap currentImage = blockVC.getCurrentImage();
							if (currentImage != null) {
								try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 8096)) {
									currentImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
									bos.flush();
								} catch (IOException ioe) {
									LogMgr.warn(CLASS_TAG, ioe);
								} finally {
									if (currentImage != null) {
										currentImage.recycle();
									}
								}
							}
						}
					};
					writer.start();
					// The chooser opens only once the image is written, so the mail app reads
					// all of it.
					writer.join();

					// The Uri is added after the writer finishes, whether or not it found and
					// wrote an image.
					Uri uri = Uri.parse("file://" + fullPath);
					emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

				} catch (IOException | InterruptedException ioe) {
					// If creating the file fails or the join is interrupted, EXTRA_STREAM is
					// skipped, but the chooser still opens.
					LogMgr.warn(CLASS_TAG, ioe);
				}
			}
		}

		context.startActivityForResult(Intent.createChooser(emailIntent, "Select email application."), EMAIL_RESULT);

		// The share is logged right after the chooser is launched, before any result exists, so
		// the outcome is recorded as Unknown.
		TrackingMgr.getInstance().logShare("email", getReportingValue(), ReportingMgr.ReportingLogResult.Unknown);

		return true;
	}
	
	/**
	 * Returns null when "to" is absent, so no EXTRA_EMAIL is added. Any present value, even an
	 * empty one, becomes a one-element array.
	 */
	private String[] getToAddresses() {
		String[] addresses = null;
		String to = expandKey("to");
		if (to != null) {
			addresses = new String[] {
				to					
			};
		}
		return addresses;
	}
	
	private String getSubject() {
		return Util.blankIfNull(expandKey("subject"));
	}
	
	private String getBody() {
		return Util.blankIfNull(expandKey("body"));
	}
	
	private String getImageBlockId() {
		return Util.blankIfNull(expandKey("block"));
	}
	
	private boolean isHtmlFormatting() {
		return Util.getBool(expandKey("html"));
	}
	
	private String getMimeType() {
		return isHtmlFormatting() ? "text/html" : "message/rfc822";
	}
	
	/**
	 * A null or empty filename falls back to "attachment". The trailing hyphen separates the
	 * random suffix that exec appends.
	 */
	private String getImageFileName() {
		String filename = expandKey("filename");
		if (filename == null || filename.length() == 0) {
			filename = "attachment";
		}
		
		return filename + "-";
	}
}
