/*
 * Starts the app once, prints the launch view, its blocks and what it shows, and saves a
 * screenshot to target/screenshot.png. NATIVE graphics mode lets drawing produce real pixels. The
 * test asserts only the launch view and a non-empty title; the printed lines and the image are for
 * inspection.
 */
package com.briviro.onn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.Segment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the Application parses app.xml, the launcher runs the launch event (appLaunch) and
 * the view it switches to shows; prints that view and its blocks and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void appStartsOnTheLaunchView() throws Exception {
		final AppViewControllerActivity activity = TestApp.launch();
		assertEquals("2718", activity.getESView().getViewID());
		assertTrue(DictMgr.getInstance().getDictValue("v_Title").length() > 0);
		// The result of await is ignored, so if rows never arrive within the timeout the test
		// still prints and draws.
		TestApp.await(() -> TestApp.loaded(activity));
		TestApp.idle();

		System.out.println("View " + activity.getESView().getViewID() + " \"" + activity.getTitle() + "\"");
		for (String anchor : new String[] {"top", "middle", "bottom"}) {
			Segment segment = activity.getESView().getSegment(anchor);
			// A view may lack any of the three segments; a missing one is skipped.
			if (segment == null) {
				continue;
			}
			for (Block block : segment.getBlocks()) {
				BlockViewController controller = activity.getControllerForBlock(block.getBlockID());
				// A block with no controller, such as an UnimplementedBlock, prints "no
				// controller".
				System.out.println("  " + anchor + " block " + block.getBlockID() + " " + block.getType() + ": "
						+ (controller == null ? "no controller" : controller.getClass().getSimpleName()));
			}
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		int images = describe(root, shown);
		System.out.println("  shows " + images + " images and the texts:" + shown);

		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured and laid out at the display size before drawing; otherwise
		// its views could draw at zero size.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory of the test run.
		File file = new File("target/screenshot.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file);
	}

	/**
	 * Walks the view tree, appending each non-empty text on a new quoted line and returning the
	 * number of ImageViews that have a drawable.
	 */
	private static int describe(View view, StringBuilder shown) {
		int images = 0;
		// A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped with its whole
		// subtree, so hidden content is neither listed nor counted.
		if (view.getVisibility() != View.VISIBLE) {
			return 0;
		}
		// TextView is tested first, so a TextView is never counted as an image; one with empty
		// text is not listed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append("\n    \"").append(((TextView) view).getText()).append('"');
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			images++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				images += describe(((ViewGroup) view).getChildAt(i), shown);
			}
		}
		return images;
	}
}
