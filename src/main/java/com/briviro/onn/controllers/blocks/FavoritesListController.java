package com.briviro.onn.controllers.blocks;

import android.widget.LinearLayout;

import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.FavoriteListBlock;
import com.briviro.onn.models.other.Favorite;
import com.briviro.onn.util.Template;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The saved favorites (favoritesList2), a row each, drawn like a list's rows: each ListSetting's
 * item template with its [[ds:]] columns read from the favorite's saved row.
 */
public class FavoritesListController extends ListController {
    private static final Pattern DS_TOKEN = Pattern.compile("\\[\\[ds:[^\\]]*?([^/\\]]+)\\]\\]");

    public FavoritesListController(Block block) {
        super(block);
    }

    public Class getBlockClass() {
        return FavoriteListBlock.class;
    }

    public void refreshView() {
        ((LinearLayout) mListView.getChildAt(0)).removeAllViews();
        for (final Favorite favorite : Favorite.getAll()) {
            addItem(setting -> expandForFavorite(setting.getAttribute("item"), favorite.getRow()), v -> tapFavorite(favorite));
        }
    }

    /**
     * template with each [[ds:...column]] whose column the row holds replaced by the row's value,
     * then expanded as any other template.
     */
    static String expandForFavorite(String template, HashMap<String, String> row) {
        Matcher matcher = DS_TOKEN.matcher(template);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String value = row.get(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return Template.expand(result.toString());
    }
}
