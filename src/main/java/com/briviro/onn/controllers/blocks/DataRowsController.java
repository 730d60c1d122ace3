package com.briviro.onn.controllers.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.AbstractGalleryBlock;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;
import com.briviro.onn.models.other.FontSpec;

import java.util.function.Supplier;

/**
 * Base of the controllers that show one item per row of a data source: finds the rows, expands the
 * block's templates for any row, and handles a tap on a row. It also builds the parts their views
 * share (list rows, captions).
 */
public abstract class DataRowsController extends BlockViewController {
    private static final String CLASS_TAG = DataRowsController.class.getSimpleName();
    /** Design units: row and caption text sizes, row padding; the divider colour. */
    private static final int ROW_TEXT_SIZE = 17;
    private static final int CAPTION_TEXT_SIZE = 12;
    private static final int ROW_PADDING = 8;
    private static final int DIVIDER_COLOR = 0xFFCCCCCC;
    private static final String DISCLOSURE = "\u203A";

    /** The list blocks' view: a scrolling column of rows. */
    ScrollView mListView;

    DataRowsController(Block block) {
        super(block);
    }

    /**
     * The list blocks' view: a scrolling column of rows on the block's background.
     */
    protected View getViewLayout(AppViewControllerActivity context) {
        mListView = newListView(context);
        setLayoutBackground(context, mListView, getBlock());
        return mListView;
    }

    /**
     * The current results of the table path names (the rows [[ds:]] templates read), or those this
     * block was handed; null when path names no table or nothing has loaded.
     */
    protected QueryResults getResults(DataSourcePath path) {
        QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(path);
        if (queryMgr == null) {
            return null;
        }
        QueryResults results = queryMgr.getCurrentQueryResults();
        return results != null ? results : getQueryResultsForQueryMgr(queryMgr);
    }

    /**
     * What getter gives while row is the current row of results; the cursor is put back after.
     */
    protected static String expandForRow(QueryResults results, int row, Supplier<String> getter) {
        int cursor = results.getCursorIndex();
        results.setCursorIndex(row);
        try {
            return getter.get();
        } finally {
            results.setCursorIndex(cursor);
        }
    }

    /**
     * A tap on an item: its row (when results hold it) becomes the current row, then the block's
     * tap event fires.
     */
    protected void tapRow(QueryResults results, int row) {
        if (results != null && row >= 0 && row < results.getCount()) {
            results.setCursorIndex(row);
        }
        block.handleEvent(mContext, "tap");
    }

    /**
     * A tap on a saved favorite: its row in its feed's current results (found by the feed's unique
     * key) becomes the current row, then the block's tap event fires. When the feed does not hold
     * the row, the cursor stays where it is.
     */
    protected void tapFavorite(Favorite favorite) {
        QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath(favorite.getFeed()));
        QueryResults results = queryMgr == null ? null : queryMgr.getCurrentQueryResults();
        int row = -1;
        for (int i = 0; results != null && row < 0 && i < results.getCount(); i++) {
            if (favorite.getPuk().equals(results.getRowAtIndex(i).getObjectForKey(queryMgr.getPuk()))) {
                row = i;
            }
        }
        if (row < 0) {
            LogMgr.warn(CLASS_TAG, "Favorite " + favorite.getPuk() + " is not in " + favorite.getFeed());
        }
        tapRow(results, row);
    }

    /**
     * A copy of bitmap for a caller that may recycle it; null when there is none.
     */
    protected static Bitmap copyOf(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * A scrolling list whose rows go into the returned view's only child, a vertical LinearLayout.
     */
    protected static ScrollView newListView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        return scrollView;
    }

    /**
     * A text line of a row: the font's face, size and colour, or plain black at the row size.
     */
    protected static TextView newRowText(Context context, String text, FontSpec font) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResource.getInstance().getScaledDimension(ROW_TEXT_SIZE));
        if (font != null) {
            font.applyTo(textView);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        return textView;
    }

    /**
     * Adds a row holding content (and a disclosure indicator on its right when asked) under a
     * divider, in the block's row colour; a click on it runs onClick.
     */
    protected void addRow(ScrollView list, View content, boolean disclosure, View.OnClickListener onClick) {
        Context context = list.getContext();
        LinearLayout rows = (LinearLayout) list.getChildAt(0);
        if (rows.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(DIVIDER_COLOR);
            rows.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(getDefaultHeight());
        int padding = AppResource.getInstance().getScaledDimension(ROW_PADDING);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        if (block.getRowBackgroundColor() != 0) {
            row.setBackgroundColor(block.getRowBackgroundColor());
        }
        row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (disclosure) {
            TextView indicator = newRowText(context, DISCLOSURE, null);
            indicator.setTextColor(Color.GRAY);
            indicator.setPadding(padding, 0, 0, 0);
            row.addView(indicator);
        }
        row.setOnClickListener(onClick);
        rows.addView(row);
    }

    /**
     * A caption for a gallery block's picture: its caption font (small white text when unset) and
     * background (translucent black when unset), at the top when captionPosition is "Top", at the bottom otherwise.
     */
    protected static TextView newCaption(Context context, AbstractGalleryBlock gallery) {
        TextView caption = newRowText(context, "", null);
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResource.getInstance().getScaledDimension(CAPTION_TEXT_SIZE));
        caption.setTextColor(Color.WHITE);
        if (gallery.getCaptionFontSpec() != null) {
            gallery.getCaptionFontSpec().applyTo(caption);
        }
        int background = gallery.getCaptionBackgroundColor();
        caption.setBackgroundColor(background != 0 ? background : 0x99000000);
        int padding = AppResource.getInstance().getScaledDimension(4);
        caption.setPadding(padding, padding, padding, padding);
        caption.setMaxLines(2);
        caption.setVisibility(gallery.hasCaptions() ? View.VISIBLE : View.GONE);
        return caption;
    }

    protected static int getCaptionGravity(AbstractGalleryBlock gallery) {
        return "top".equalsIgnoreCase(gallery.getCaptionPosition()) ? Gravity.TOP : Gravity.BOTTOM;
    }
}
