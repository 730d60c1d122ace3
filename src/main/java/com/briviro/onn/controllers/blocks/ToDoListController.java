package com.briviro.onn.controllers.blocks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ToDoListBlock;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.models.other.ToDoItem;
import com.briviro.onn.views.ToDoItemEditView;

/**
 * The saved to-do items, one row each: the name in the title font and the tag under it. A tapped
 * row opens in a ToDoItemEditView in a dialog; Save writes it back, unless its name is blank.
 */
public class ToDoListController extends BlockViewController
{
    /** The managed dialog id of the edit dialog. */
    public static final int EDIT_DIALOG_ID = 16301;

    ToDoListBlock block;
    AppViewControllerActivity context;
    LinearLayout mItemsView;

    public ToDoListController(Block block)
    {
        super(block);
        this.block = (ToDoListBlock) block;
    }

    public Class getBlockClass()
    {
        return ToDoListBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        // Kept for refreshView and the dialog, which run after this method returns.
        this.context = context;
        ScrollView scrollView = new ScrollView(context);
        // Lets this scroll view pass leftover scrolling to a nested-scrolling parent.
        scrollView.setNestedScrollingEnabled(true);
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mItemsView);
        setLayoutBackground(context, scrollView, block);
        return scrollView;
    }

    public void refreshView()
    {
        // Clearing first keeps a refresh from stacking a second copy of every row.
        mItemsView.removeAllViews();
        FontSpec font = block.getTitleFontSpec();
        for (final ToDoItem item : ToDoItem.getAll())
        {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // These are raw pixels and are not scaled for screen density.
            row.setPadding(10, 8, 10, 8);
            TextView name = new TextView(context);
            name.setText(item.getName());
            if (font != null)
            {
                font.applyTo(name);
            }
            row.addView(name);
            // A null or empty tag adds no second line, so the row is just the name.
            if (!TextUtils.isEmpty(item.getTag()))
            {
                TextView tag = new TextView(context);
                tag.setText(item.getTag());
                // Given in sp, so the tag follows the user's font size setting.
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tag.setTextColor(Color.GRAY);
                row.addView(tag);
            }
            row.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    edit(item);
                }
            });
            mItemsView.addView(row);
        }
    }

    private void edit(final ToDoItem item)
    {
        // The edit fields start from the item's current values.
        final ToDoItemEditView editView = new ToDoItemEditView(context);
        editView.setItemName(item.getName());
        editView.setItemTag(item.getTag());
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(editView)
                .setPositiveButton("Save", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // A blank name would leave a row with nothing to tap on, so it keeps the old one.
                        String name = editView.getItemName().trim();
                        if (name.length() > 0)
                        {
                            item.setName(name);
                        }
                        // Unlike the name, the tag is saved even when blank, so a tag can be
                        // cleared. For example, name "  " and tag " work " keep the old name and
                        // store "work".
                        item.setTag(editView.getItemTag().trim());
                        item.save();
                        refreshView();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Shown under the fixed id so the activity manages it as the edit dialog.
        showDialog(context, EDIT_DIALOG_ID, dialog);
    }
}
