/*
 * getViewLayout builds a grid whose column count follows the block's imageWidth. refreshView then
 * fetches the results and either builds the adapter or reuses it. mResults is shared with the
 * click listener, so a tap always refers to the latest fetch.
 */
package com.briviro.onn.controllers.blocks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ThumbnailsBlock;
import com.briviro.onn.views.ThumbnailsAdapter;

/**
 * A grid of square thumbnails, one per row of the data source, drawn by ThumbnailsAdapter.
 */
public class ThumbnailsController extends DataRowsController {
    /**
     * Given in unscaled units, then scaled by getScaledDimension for the padding and both gaps.
     */
    private static final int SPACING = 4;

    ThumbnailsBlock block;
    GridView mGridView;
    private ThumbnailsAdapter mAdapter;
    private QueryResults mResults;

    public ThumbnailsController(Block block) {
        super(block);
        this.block = (ThumbnailsBlock) block;
    }

    public Class getBlockClass() {
        return ThumbnailsBlock.class;
    }

    protected View getViewLayout(AppViewControllerActivity context) {
        int spacing = AppResource.getInstance().getScaledDimension(SPACING);
        mGridView = new GridView(context);
        // For example, 340 px wide less 8 px padding leaves 332, and (332 + 4) / (100 + 4) gives 3
        // columns of 100. The 32 px left over is spread across the gaps.
        mGridView.setNumColumns(GridView.AUTO_FIT);
        mGridView.setColumnWidth(block.getImageWidth());
        mGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mGridView.setHorizontalSpacing(spacing);
        mGridView.setVerticalSpacing(spacing);
        mGridView.setPadding(spacing, spacing, spacing, spacing);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is passed straight through as the row index.
                tapRow(mResults, position);
            }
        });
        setLayoutBackground(context, mGridView, block);
        return mGridView;
    }

    public void refreshView() {
        mResults = getResults(block.getDataSource());
        if (mResults == null) {
            // Dropping the adapter means the next non-null result builds a fresh one.
            mGridView.setAdapter(null);
            mAdapter = null;
        } else if (mAdapter == null) {
            mAdapter = new ThumbnailsAdapter((AppViewControllerActivity) mContext, mResults, block) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View image = super.getView(position, convertView, parent);
                    // Every cell is forced square at imageWidth on both sides, whatever layout
                    // params the adapter's view carried.
                    image.setLayoutParams(new AbsListView.LayoutParams(block.getImageWidth(), block.getImageWidth()));
                    return image;
                }
            };
            mGridView.setAdapter(mAdapter);
        } else {
            // Later refreshes keep the same adapter, handing it the new results and telling the
            // grid to redraw.
            mAdapter.refresh(mResults);
            mAdapter.notifyDataSetChanged();
        }
    }
}
