package com.briviro.onn.controllers.blocks;

import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ListBlock;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.settings.ListSetting;
import com.briviro.onn.models.other.settings.Setting;

import java.util.ArrayList;

/**
 * One row per row of the data source (dataSource, or else the first table its settings name), each
 * row a line per ListSetting: the setting's item template expanded for that row, in its font, at
 * most maxLines lines, links made tappable when createLinks is set. Blank lines are left out.
 */
public class ListController extends DataRowsController {
    ListBlock block;

    public ListController(Block block) {
        super(block);
        this.block = (ListBlock) block;
    }

    public Class getBlockClass() {
        return ListBlock.class;
    }

    public void refreshView() {
        ((LinearLayout) mListView.getChildAt(0)).removeAllViews();
        DataSourcePath path = block.getDataSource();
        ArrayList<String> paths = block.getDataSourcePaths();
        final QueryResults results = getResults(path.getTable() == null && !paths.isEmpty() ? new DataSourcePath(paths.get(0)) : path);
        for (int row = 0; results != null && row < results.getCount(); row++) {
            final int tappedRow = row;
            addItem(setting -> expandForRow(results, tappedRow, setting::getItem), v -> tapRow(results, tappedRow));
        }
    }

    /**
     * The text of one setting's line in one row.
     */
    protected interface ItemText {
        String get(ListSetting setting);
    }

    /**
     * Adds a row with a line per ListSetting, its text from itemText.
     */
    protected void addItem(ItemText itemText, View.OnClickListener onClick) {
        LinearLayout lines = new LinearLayout(mContext);
        lines.setOrientation(LinearLayout.VERTICAL);
        for (Setting setting : block.getSettings()) {
            ListSetting listSetting = (ListSetting) setting;
            String text = itemText.get(listSetting);
            if (text.trim().length() > 0) {
                TextView line = newRowText(mContext, text, listSetting.getFontSpec());
                line.setMaxLines(listSetting.getMaxLines());
                if (listSetting.createLinks()) {
                    Linkify.addLinks(line, Linkify.ALL);
                }
                lines.addView(line);
            }
        }
        addRow(mListView, lines, false, onClick);
    }
}
