package com.briviro.onn.controllers.blocks;

import android.view.View;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.EmptyBlock;

/**
 * An empty view of the block's height (the activity sizes it) showing the block's background.
 */
public class EmptyController extends BlockViewController
{
    public EmptyController(Block block)
    {
        super(block);
    }

    public Class getBlockClass()
    {
        return EmptyBlock.class;
    }

    public View getViewLayout(AppViewControllerActivity context)
    {
        View view = new View(context);
        view.setMinimumHeight(Math.max(block.getHeight(), 0));
        setLayoutBackground(context, view, block);
        return view;
    }

    public void refreshView()
    {
    }
}
