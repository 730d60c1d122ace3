/*
 * Checks the image-showing blocks against the feed: carousel, thumbnails grid, gallery with swipes
 * and interstitial ads, database image with saving to the media store, composite through a mask,
 * web image placeholder, and the background drawable's geometry. Pictures are identified by the
 * colour of their centre pixel, which `thumbColor` maps from a row's thumbnail file name. Most
 * tests open a loaded view, look controllers up by block ID, act on them, and then compare the
 * data source's cursor, the shown bitmap or the played video with the expected row.
 */
package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;
import com.briviro.onn.util.Template;
import com.briviro.onn.views.ESImageView;
import com.rhythmnewmedia.android.videoad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** The image blocks of app.xml, on the stand-in feed (whose thumbnails are thumb1..4.png). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageControllersTest {
    /** The centre colour of each thumbnail. */
    private static final int[] THUMB_COLORS = {0, Color.rgb(220, 40, 40), Color.rgb(40, 170, 60),
            Color.rgb(40, 80, 220), Color.rgb(240, 160, 20)};
    /**
     * The mask's frame colour, which the composite test reads at pixel (2, 2).
     */
    private static final int MASK_COLOR = Color.rgb(20, 40, 90);

    /**
     * ORing in 0xFF000000 forces full alpha, so an opaque reference colour matches whatever alpha
     * the pixel has; a 100x60 bitmap is sampled at (50, 30).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }

    /**
     * The digit follows the five letters of "thumb", so "thumb3.png" gives '3' - '0' = 3 and
     * `THUMB_COLORS[3]`; entry 0 only fills the digit index.
     */
    private static int thumbColor(QueryResults results, int row) {
        String thumbnail = results.getRowAtIndex(row).getObjectForKey("thumbnail");
        return THUMB_COLORS[thumbnail.charAt(5) - '0'];
    }

    @Test
    public void carouselShowsEachRowsPictureAndCaptionAndATapRunsItsHandlerOnThatRow() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2718");
        CarouselController carousel = (CarouselController) activity.getControllerForBlock("16423");
        QueryResults items = TestApp.results("/707/item");
        assertTrue(items.getCount() > 1);
        // One cell per row, each a frame with the picture at child 0 and the caption at child 1.
        assertEquals(items.getCount(), carousel.mCells.getChildCount());
        for (int row = 0; row < items.getCount(); row++) {
            FrameLayout cell = (FrameLayout) carousel.mCells.getChildAt(row);
            assertEquals(thumbColor(items, row), centre(((ESImageView) cell.getChildAt(0)).getBitmap()));
            assertEquals(items.getRowAtIndex(row).getObjectForKey("title"), ((TextView) cell.getChildAt(1)).getText().toString());
        }
        // Only the second cell's left margin is checked, as the spacing between cells.
        assertEquals(AppResource.getInstance().getScaledDimension(6),
                ((android.widget.LinearLayout.LayoutParams) carousel.mCells.getChildAt(1).getLayoutParams()).leftMargin);

        // blockCarousel16423Tap: layers 2705 and 2728 off, 2747 (button row 16406) on; its Play plays that row
        assertTrue(carousel.mCells.getChildAt(1).performClick());
        // Runs the queued main-thread work so the tap handler's layer changes are done before the
        // checks.
        TestApp.idle();
        assertEquals(1, items.getCursorIndex());
        assertNotNull(activity.getControllerForBlock("16406"));
        // The template reads the current row, so it yields row 1's title once the cursor has moved
        // there.
        assertEquals(items.getRowAtIndex(1).getObjectForKey("title"), Template.expand("[[ds:/707/item/title]]"));
        Bitmap picture = activity.getControllerForBlock("16423").getCurrentImage();
        assertEquals(thumbColor(items, 1), centre(picture));
        TestApp.tapButton(activity, "16406", 1);
        assertEquals(items.getRowAtIndex(1).getObjectForKey("video"), TestApp.played(activity));
    }

    @Test
    public void showsScreenGivesEachThumbnailItsOwnRowsPictureAndPlaysATappedShow() throws Exception {
        AppViewControllerActivity home = TestApp.openLoaded("2718");
        // `TestApp.follow` picks up the activity this tap starts.
        TestApp.tapButton(home, "16306", 0); // blockButtonRow16306Tap0 filters the shows, opens 2702
        AppViewControllerActivity activity = TestApp.follow(home);
        assertEquals("2702", activity.getESView().getViewID());
        assertTrue(TestApp.await(() -> TestApp.loaded(activity)));
        ThumbnailsController thumbnails = (ThumbnailsController) activity.getControllerForBlock("16464");
        QueryResults items = TestApp.results("/712/item");
        assertEquals(3, items.getCount());
        GridView grid = thumbnails.mGridView;
        // A GridView creates its child views only once measured and laid out, so it is given an
        // exact 320x480 here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 480);
        assertTrue(grid.getChildCount() > 1);
        // Only the laid-out children are checked, assuming child i shows row i because the grid
        // starts at position 0.
        for (int row = 0; row < grid.getChildCount(); row++) {
            assertEquals(thumbColor(items, row), centre(((ESImageView) grid.getChildAt(row)).getBitmap()));
        }
        assertEquals(0, items.getCursorIndex());
        // Position 1 and id 1 select the second row, which moves the feed's cursor off 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, items.getCursorIndex());

        // the list of shows picks what Play (blockButtonRow16348Tap1) plays
        ListController shows = (ListController) activity.getControllerForBlock("16506");
        ListControllersTest.tap(shows.mListView, 1);
        TestApp.tapButton(activity, "16348", 1);
        String played = TestApp.played(activity);
        // The list's feed decides what Play plays, and that video must also be in the grid's feed.
        assertEquals(TestApp.results("/0/item").getRowAtIndex(1).getObjectForKey("video"), played);
        assertTrue(TestApp.column(items, "video").contains(played));
    }

    /** A quick sideways drag of dx pixels: negative to the left. */
    private static void swipe(View view, int dx) {
        // Down at x=160, a move halfway and an up at 160+dx, 20 ms apart, all at y=100; dx=-150
        // goes 160, 85, 10.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160 + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
    }

    @Test
    public void galleryShowsTheCurrentRowASwipeMovesOnAndATapHidesTheCaption() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2700");
        ImageGalleryController gallery = (ImageGalleryController) activity.getControllerForBlock("16465");
        QueryResults items = TestApp.results("/703/item");
        assertTrue(items.getCount() > 1);
        assertEquals(thumbColor(items, 0), centre(gallery.getCurrentImage()));
        assertEquals(items.getRowAtIndex(0).getObjectForKey("title"), gallery.mCaption.getText().toString());

        View frame = (View) gallery.mImageView.getParent();
        // The frame, not the image view, receives the gesture.
        swipe(frame, -150);
        assertEquals(1, items.getCursorIndex());
        assertEquals(thumbColor(items, 1), centre(gallery.getCurrentImage()));
        assertEquals(items.getRowAtIndex(1).getObjectForKey("title"), gallery.mCaption.getText().toString());
        // After this swipe the cursor is count-1 whatever the number of rows, because the gallery
        // stops at its last row.
        swipe(frame, -150); // past the last row: it stays
        assertEquals(items.getCount() - 1, items.getCursorIndex());

        // Each tap on the frame toggles the caption between GONE and VISIBLE.
        frame.performClick();
        assertEquals(View.GONE, gallery.mCaption.getVisibility());
        frame.performClick();
        assertEquals(View.VISIBLE, gallery.mCaption.getVisibility());
    }

    @Test
    public void galleryWithInterstitialsPlaysAnAdEveryFrequencyPictures() throws Exception {
        // Both attributes are set before the view opens, and they make the gallery a different
        // controller class.
        AppResource.getInstance().getBlockWithID("16465").putAttribute("showsInterstitialAds", "yes");
        AppResource.getInstance().getBlockWithID("16465").putAttribute("interstitialFrequency", "2");
        AppViewControllerActivity activity = TestApp.openLoaded("2700");
        ImageGalleryController gallery = (ImageGalleryController) activity.getControllerForBlock("16465");
        assertEquals(ImageGalleryRhythmController.class, gallery.getClass());
        // Baseline count, since ads played by earlier code stay in the list.
        int played = AdManager.getPlayed().size();
        View frame = (View) gallery.mImageView.getParent();
        swipe(frame, -150);
        // With a frequency of 2, the first move shows no ad, and moving back, the second picture
        // change, plays one.
        assertEquals(played, AdManager.getPlayed().size());
        swipe(frame, 150);
        assertEquals(played + 1, AdManager.getPlayed().size());
        // The played entry names the gallery's block ID between bars.
        assertTrue(AdManager.getPlayed().get(played).contains("|16465|"));
    }

    /** The image saved in the media store, once it is all written; null before. */
    private static Bitmap savedImage(ContentResolver resolver) throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The first image row is used, and its _ID is appended to the images URI to open the file.
        try (Cursor cursor = resolver.query(images, new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
    }

    @Test
    public void databaseImageShowsTheCurrentRowsPictureWhichImageSaveSaves() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2699");
        QueryResults items = TestApp.results("/701/item");
        // After the cursor moves, `refreshBlock` redraws the block for row 1.
        items.setCursorIndex(1);
        activity.refreshBlock("16463");
        DatabaseImageController image = (DatabaseImageController) activity.getControllerForBlock("16463");
        assertEquals(thumbColor(items, 1), centre(image.mImageView.getBitmap()));

        // Marked mounted before the save action, since saving writes to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(TestApp.run(activity, "action", "image_save", "block", "16463"));
        // A one-element array lets the lambda hand the decoded bitmap out, because it cannot
        // assign a local.
        Bitmap[] saved = new Bitmap[1];
        assertTrue(TestApp.await(() -> (saved[0] = savedImage(activity.getContentResolver())) != null));
        assertEquals(thumbColor(items, 1), centre(saved[0]));
    }

    @Test
    public void compositeShowsTheUserImageThroughTheMask() throws Exception {
        // The dictionary value names the user image, here the thumbnail whose centre colour is
        // `THUMB_COLORS[2]`.
        DictMgr.getInstance().setDictValue("v_video_thumb", "thumb2.png");
        AppViewControllerActivity activity = TestApp.openLoaded("2717");
        CompositeImageController composite = (CompositeImageController) activity.getControllerForBlock("16470");
        Bitmap picture = composite.getCurrentImage();
        assertEquals(THUMB_COLORS[2], centre(picture));
        assertEquals(MASK_COLOR, picture.getPixel(2, 2) | 0xFF000000);
        // Each call composes a new bitmap rather than returning the same one.
        assertNotSame(picture, composite.getCurrentImage());

        // no user image: the mask alone, clear in its window
        DictMgr.getInstance().setDictValue("v_video_thumb", "");
        activity.refreshBlock("16470");
        Bitmap maskAlone = composite.getCurrentImage();
        // With an empty user image, the window at (80, 80) is fully transparent while the frame
        // keeps the mask colour.
        assertEquals(0, Color.alpha(maskAlone.getPixel(80, 80)));
        assertEquals(MASK_COLOR, maskAlone.getPixel(2, 2) | 0xFF000000);
    }

    @Test
    public void aWebImageShowsThePlaceholderWhileItLoadsAndNothingWhenItFails() throws Exception {
        AppViewControllerActivity activity = TestApp.openLoaded("2699");
        ESImageView image = new ESImageView(activity);
        Bitmap placeholder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.setImagePathAndDisplay("http://localhost:8089/feed/no-such-image", "fit", placeholder);
        // The placeholder is shown synchronously, before the load has finished.
        assertNotNull(image.getDrawable());
        // Once the request for the missing image fails, the drawable is cleared and no bitmap is
        // kept.
        assertTrue(TestApp.await(() -> image.getDrawable() == null));
        assertNull(image.getBitmap());
    }

    @Test
    public void backgroundImagesAreLaidOutByCropAndGravity() {
        // Arguments are image width and height, bounds, crop and gravity; a 50x50 image in a
        // 200x100 box.
        Rect bounds = new Rect(0, 0, 200, 100);
        // An empty crop stretches the image to the bounds and ignores the gravity.
        assertEquals(bounds, ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "", "top"));
        // "fit" scales by min(200/50, 100/50) = 2 to 100x100; left gravity puts it at x=0, and an
        // empty gravity centres it at (200-100)/2 = 50.
        assertEquals(new Rect(0, 0, 100, 100), ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "fit", "left"));
        assertEquals(new Rect(50, 0, 150, 100), ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "fit", ""));
        // "fill" scales by max(4, 2) = 4 to 200x200; centred, it starts at y=(100-200)/2 = -50,
        // and topLeft pins it at 0.
        assertEquals(new Rect(0, -50, 200, 150), ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "fill", ""));
        assertEquals(new Rect(0, 0, 200, 200), ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "fill", "topLeft"));
        // "none" keeps 50x50, and bottomRight places it at 200-50 = 150 and 100-50 = 50.
        assertEquals(new Rect(150, 50, 200, 100), ScalingBackgroundBitmapDrawable.getDestination(50, 50, bounds, "none", "bottomRight"));
    }
}
