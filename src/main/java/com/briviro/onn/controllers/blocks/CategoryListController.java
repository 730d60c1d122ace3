package com.briviro.onn.controllers.blocks;

import android.widget.LinearLayout;

import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.CategoryListBlock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The distinct values of the category column across the feed's rows, in the order they first
 * appear, a row each (blank values left out). A tap makes the first row of that category current
 * and fires the block's tap event.
 */
public class CategoryListController extends DataRowsController {
    CategoryListBlock block;

    public CategoryListController(Block block) {
        super(block);
        this.block = (CategoryListBlock) block;
    }

    public Class getBlockClass() {
        return CategoryListBlock.class;
    }

    public void refreshView() {
        ((LinearLayout) mListView.getChildAt(0)).removeAllViews();
        final QueryResults results = getResults(block.getFeed());
        // category is a path ("/source/table/column") or a bare column name
        String column = block.getCategory().getColumn() != null ? block.getCategory().getColumn() : block.getAttribute("category");
        LinkedHashMap<String, Integer> firstRows = new LinkedHashMap<String, Integer>();
        for (int row = 0; results != null && column != null && row < results.getCount(); row++) {
            String value = results.getRowAtIndex(row).getObjectForKey(column);
            if (value != null && value.trim().length() > 0 && !firstRows.containsKey(value)) {
                firstRows.put(value, row);
            }
        }
        for (final Map.Entry<String, Integer> category : firstRows.entrySet()) {
            addRow(mListView, newRowText(mContext, category.getKey(), block.getFontSpec()), block.hasDisclosureIndicators(),
                    v -> tapRow(results, category.getValue()));
        }
    }
}
