package com.briviro.onn.controllers.blocks;

import android.widget.LinearLayout;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.FavoriteListBlockOld;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;
import com.briviro.onn.util.Util;

/**
 * The favorites saved from the block's feed (favoritesList), a row each showing its headline column,
 * in the block's font, with disclosure indicators when set.
 */
public class FavoritesListControllerOld extends DataRowsController {
    FavoriteListBlockOld block;

    public FavoritesListControllerOld(Block block) {
        super(block);
        this.block = (FavoriteListBlockOld) block;
    }

    public Class getBlockClass() {
        return FavoriteListBlockOld.class;
    }

    public void refreshView() {
        ((LinearLayout) mListView.getChildAt(0)).removeAllViews();
        DataSourcePath feed = block.getFeed();
        for (final Favorite favorite : Favorite.getAll()) {
            if (isSameTable(feed, new DataSourcePath(favorite.getFeed()))) {
                String headline = Util.blankIfNull(favorite.getRow().get(block.getHeadline()));
                addRow(mListView, newRowText(mContext, headline, block.getFontSpec()), block.hasDisclosureIndicators(),
                        v -> tapFavorite(favorite));
            }
        }
    }

    /**
     * Whether both paths name the same table of the same data source (by its id or its name).
     */
    private static boolean isSameTable(DataSourcePath a, DataSourcePath b) {
        if (a.getTable() == null || !a.getTable().equalsIgnoreCase(b.getTable())) {
            return false;
        }
        if (a.getSource().equalsIgnoreCase(b.getSource())) {
            return true;
        }
        Object source = AppResource.getInstance().getApp().getDataSource(a.getSource());
        return source != null && source == AppResource.getInstance().getApp().getDataSource(b.getSource());
    }
}
