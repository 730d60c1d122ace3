/*
 * Turns each row of a QueryResults into an ESImageView for an AdapterView, showing the image that
 * the ThumbnailsBlock's image source names for that row. getView briefly moves the shared cursor
 * of the results to the requested row, then puts it back, and refresh swaps the result set that
 * every read uses.
 */
package com.briviro.onn.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.ThumbnailsBlock;
import com.briviro.onn.util.ScalingBackgroundBitmapDrawable;

public class ThumbnailsAdapter extends BaseAdapter {

    private ThumbnailsBlock mBlock;
    private QueryResults mQueryResults;
    private AppViewControllerActivity mContext;

    public ThumbnailsAdapter(AppViewControllerActivity context, QueryResults queryResults, ThumbnailsBlock block) {
        mBlock = block;
        mQueryResults = queryResults;
        mContext = context;
    }

    public int getCount() {
            return mQueryResults.getCount();
    }

    public Object getItem(int position) {
        return mQueryResults.getRowAtIndex(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ESImageView image;

        // A recycled view is reused and reloaded rather than a new one being built.
        if (convertView == null) {
            image = new ESImageView(mContext);
        } else {
            image = (ESImageView) convertView;
        }

        // The cursor is saved and restored so that code elsewhere reading the current row sees the
        // same row after a view is built.
        int cursor = mQueryResults.getCursorIndex();
        mQueryResults.setCursorIndex(position); // the image source names the current row
        if (mBlock.getImageSource() != null) {
            image.setImagePathAndDisplay(mBlock.getImageSource(), ScalingBackgroundBitmapDrawable.CROP_SCALE, null);
        }
        mQueryResults.setCursorIndex(cursor);

        return image;
    }

    public void refresh(QueryResults queryResults) {
        mQueryResults = queryResults;
    }

}
