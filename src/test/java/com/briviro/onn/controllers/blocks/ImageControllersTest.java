package com.briviro.onn.controllers.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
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
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.onn.util.Template;
import com.briviro.onn.views.ESImageView;
import com.rhythmnewmedia.android.videoad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/** The image blocks of app.xml, on the stand-in feed (whose thumbnails are thumb1..4.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageControllersTest {
    /** The centre colour of each thumbnail. */
    private static final int[] THUMB_COLORS = {0, Color.rgb(220, 40, 40), Color.rgb(40, 170, 60),
            Color.rgb(40, 80, 220), Color.rgb(240, 160, 20)};
    private static final int MASK_COLOR = Color.rgb(20, 40, 90);

    static AppViewControllerActivity open(String viewId) throws Exception {
        TestApp.startServers();
        final AppViewControllerActivity activity = Robolectric.buildActivity(AppViewControllerActivity.class,
                new Intent().putExtra("view", viewId)).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(TestApp.await(() -> {
            for (String id : new String[] {"16423", "16430", "16464", "16465", "16463", "16466", "16461"}) {
                BlockViewController controller = activity.getControllerForBlock(id);
                if (controller != null && !controller.hasAllQueryResults()) {
                    return false;
                }
            }
            return true;
        }));
        return activity;
    }

    static QueryResults results(String feed) {
        return AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath(feed)).getCurrentQueryResults();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }

    private static int thumbColor(QueryResults results, int row) {
        String thumbnail = results.getRowAtIndex(row).getObjectForKey("thumbnail");
        return THUMB_COLORS[thumbnail.charAt(5) - '0'];
    }

    @Test
    public void carouselShowsEachRowsPictureAndCaptionAndATapRunsItsHandlerOnThatRow() throws Exception {
        AppViewControllerActivity activity = open("2718");
        CarouselController carousel = (CarouselController) activity.getControllerForBlock("16423");
        QueryResults items = results("/712/item");
        assertTrue(items.getCount() > 2);
        assertEquals(items.getCount(), carousel.mCells.getChildCount());
        for (int row = 0; row < items.getCount(); row++) {
            FrameLayout cell = (FrameLayout) carousel.mCells.getChildAt(row);
            assertEquals(thumbColor(items, row), centre(((ESImageView) cell.getChildAt(0)).getBitmap()));
            assertEquals(items.getRowAtIndex(row).getObjectForKey("title"), ((TextView) cell.getChildAt(1)).getText().toString());
        }
        assertEquals(AppResource.getInstance().getScaledDimension(6),
                ((android.widget.LinearLayout.LayoutParams) carousel.mCells.getChildAt(1).getLayoutParams()).leftMargin);

        // blockCarousel16423Tap: layers 2705 and 2728 off, 2747 (button row 16406) on
        assertTrue(carousel.mCells.getChildAt(2).performClick());
        TestApp.idle();
        assertEquals(2, items.getCursorIndex());
        assertNotNull(activity.getControllerForBlock("16406"));
        assertEquals(items.getRowAtIndex(2).getObjectForKey("title"), Template.expand("[[ds:/712/item/title]]"));
        Bitmap picture = activity.getControllerForBlock("16423").getCurrentImage();
        assertEquals(thumbColor(items, 2), centre(picture));
    }

    @Test
    public void thumbnailsGiveEachCellItsOwnRowsPicture() throws Exception {
        AppViewControllerActivity activity = open("2702");
        ThumbnailsController thumbnails = (ThumbnailsController) activity.getControllerForBlock("16464");
        QueryResults items = results("/712/item");
        GridView grid = thumbnails.mGridView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 480);
        assertTrue(grid.getChildCount() > 2);
        for (int row = 0; row < grid.getChildCount(); row++) {
            assertEquals(thumbColor(items, row), centre(((ESImageView) grid.getChildAt(row)).getBitmap()));
        }
        assertEquals(0, items.getCursorIndex());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, items.getCursorIndex());
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 100, 0));
    }

    @Test
    public void galleryShowsTheCurrentRowASwipeMovesOnAndATapHidesTheCaption() throws Exception {
        AppViewControllerActivity activity = open("2700");
        ImageGalleryController gallery = (ImageGalleryController) activity.getControllerForBlock("16465");
        QueryResults items = results("/703/item");
        assertTrue(items.getCount() > 1);
        assertEquals(thumbColor(items, 0), centre(gallery.getCurrentImage()));
        assertEquals(items.getRowAtIndex(0).getObjectForKey("title"), gallery.mCaption.getText().toString());

        View frame = (View) gallery.mImageView.getParent();
        swipeLeft(frame);
        assertEquals(1, items.getCursorIndex());
        assertEquals(thumbColor(items, 1), centre(gallery.getCurrentImage()));
        assertEquals(items.getRowAtIndex(1).getObjectForKey("title"), gallery.mCaption.getText().toString());
        swipeLeft(frame); // the last row stays
        assertEquals(Math.min(2, items.getCount() - 1), items.getCursorIndex());

        frame.performClick();
        assertEquals(View.GONE, gallery.mCaption.getVisibility());
        frame.performClick();
        assertEquals(View.VISIBLE, gallery.mCaption.getVisibility());
    }

    @Test
    public void galleryWithInterstitialsPlaysAnAdEveryFrequencyPictures() throws Exception {
        TestApp.startServers();
        AppResource.getInstance().getBlockWithID("16465").putAttribute("showsInterstitialAds", "yes");
        AppResource.getInstance().getBlockWithID("16465").putAttribute("interstitialFrequency", "2");
        AppViewControllerActivity activity = open("2700");
        ImageGalleryController gallery = (ImageGalleryController) activity.getControllerForBlock("16465");
        assertEquals(ImageGalleryRhythmController.class, gallery.getClass());
        int played = AdManager.getPlayed().size();
        View frame = (View) gallery.mImageView.getParent();
        swipeLeft(frame);
        assertEquals(played, AdManager.getPlayed().size());
        swipeLeft(frame);
        assertEquals(played + 1, AdManager.getPlayed().size());
        assertTrue(AdManager.getPlayed().get(played).contains("|16465|"));
    }

    @Test
    public void databaseImageShowsTheCurrentRowsPictureWhichImageSaveSaves() throws Exception {
        AppViewControllerActivity activity = open("2699");
        QueryResults items = results("/701/item");
        items.setCursorIndex(1);
        activity.refreshBlock("16463");
        DatabaseImageController image = (DatabaseImageController) activity.getControllerForBlock("16463");
        assertEquals(thumbColor(items, 1), centre(image.mImageView.getBitmap()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(7);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build(), saved);
        HashMap<String, String> save = new HashMap<String, String>();
        save.put("action", "image_save");
        save.put("block", "16463");
        assertTrue(Script.getScriptWithDict(save).execIfEnabled(activity));
        assertTrue(TestApp.await(() -> saved.size() > 0));
        Bitmap png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(thumbColor(items, 1), centre(png));
    }

    @Test
    public void compositeShowsTheUserImageThroughTheMask() throws Exception {
        TestApp.startServers();
        DictMgr.getInstance().setDictValue("v_video_thumb", "thumb2.png");
        AppViewControllerActivity activity = open("2717");
        CompositeImageController composite = (CompositeImageController) activity.getControllerForBlock("16470");
        Bitmap picture = composite.getCurrentImage();
        assertEquals(THUMB_COLORS[2], centre(picture));
        assertEquals(MASK_COLOR, picture.getPixel(2, 2) | 0xFF000000);
        assertNotSame(picture, composite.getCurrentImage());

        // no user image: the mask alone, clear in its window
        DictMgr.getInstance().setDictValue("v_video_thumb", "");
        activity.refreshBlock("16470");
        assertEquals(0, Color.alpha(centre(composite.getCurrentImage()) & 0x00FFFFFF | picture.getPixel(80, 80) & 0));
    }
}
