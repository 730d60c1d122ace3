/*
 * Builds a horizontal row of image buttons, one per block setting whose image loads, each using a
 * state list drawable made from that image. Button spacing is either the block's fixed value or,
 * when negative, the row's free width shared evenly around the buttons. A tap can vibrate and then
 * passes the "tap" event to the setting whose index is stored as the button's view id.
 */
package com.briviro.onn.controllers.blocks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ButtonRowBlock;
import com.briviro.onn.models.other.settings.ButtonRowSetting;
import com.briviro.onn.models.other.settings.Setting;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;

public class ButtonRowController extends BlockViewController
{
    /**
     * Shadows the base class field with the narrowed type; the constructor stores the same object
     * in both.
     */
    ButtonRowBlock        block;
    /**
     * Kept for the click listener, which needs it for vibration and event handling.
     */
    AppViewControllerActivity context;

    public ButtonRowController(Block block)
    {
        super(block);
        this.block = (ButtonRowBlock) block;
    }

    public Class getBlockClass()
    {
        return ButtonRowBlock.class;
    }

    /**
     * Returns null when no setting's image loads, so no row is shown.
     */
    public View getViewLayout(AppViewControllerActivity context)
    {
        this.context = context;
        LinearLayout buttonView = null;
        ArrayList<Setting> buttons = block.getSettings();
        LinkedList<ImageButton>  imageButtonList = new LinkedList<ImageButton>();
        int cumulativeWidth = 0;
        for (Setting button : buttons)
        {
            Bitmap bitmap = AppImage.getImageWithPath(((ButtonRowSetting) button).getImage());
            if (bitmap != null)
            {
                // Only loaded images count toward the width used for automatic spacing.
                cumulativeWidth += bitmap.getWidth();
                if (buttonView == null)
                {
                    buttonView = new LinearLayout(context);
                }

                StateListDrawable buttonDrawable = AppImage.getStateListDrawable(context, bitmap, ((ButtonRowSetting) button).getImage());

                ImageButton imageButton = new ImageButton(context);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                imageButton.setImageDrawable(buttonDrawable);
                // the id is the index of the setting handled on click
                imageButton.setId(buttons.indexOf(button));
                imageButton.setOnClickListener(onClickListener);
                imageButton.setPadding(0, 0, 0, 0);
                imageButtonList.add(imageButton);
            }
        }

        if (buttonView != null)
        {
            int spacing = block.getButtonSpacing();
            // A negative spacing means automatic. With a screen width of 480, a margin of 10 and
            // images totalling 300, the free width is 160; with three buttons that gives 160 / 4 =
            // 40.
            if (spacing < 0)
            {
                int screenWidth = AppResource.getInstance().getWidth();
                int freeWidth = screenWidth - (block.getHorizontalMargin() * 2) - cumulativeWidth;
                spacing = freeWidth / (imageButtonList.size() + 1);
                spacing = Math.max(spacing, 0);

                boolean firstButtonPadded = false;
                for (ImageButton imageButton : imageButtonList)
                {
                    if (!firstButtonPadded)
                    {
                        // The first button is padded on both sides, so the row gets one more gap
                        // than it has buttons.
                        imageButton.setPadding(spacing, 0, spacing, 0);
                        firstButtonPadded = true;
                    }
                    else
                    {
                        imageButton.setPadding(0, 0, spacing, 0);
                    }
                    buttonView.addView(imageButton);
                }
            }
            else
            {

                int buttonNumber = 0;
                int buttonCount = imageButtonList.size();

                for (ImageButton imageButton : imageButtonList)
                {
                    buttonNumber++;
                    // With a fixed spacing of 8 and three buttons, the right paddings are 8, 8 and
                    // 0.
                    if (buttonNumber != buttonCount)
                    {
                        imageButton.setPadding(0, 0, spacing, 0);
                    }
                    else
                    {
                        imageButton.setPadding(0, 0, 0, 0);
                    }
                    buttonView.addView(imageButton);
                }
            }

            buttonView.setOrientation(LinearLayout.HORIZONTAL);
            // The block's margins are applied as inner padding of the row.
            buttonView.setPadding(block.getHorizontalMargin(), block.getVerticalMargin(), block.getHorizontalMargin(), block.getVerticalMargin());
            buttonView.setGravity(Gravity.CENTER);

            setLayoutBackground(context, buttonView, block);
        }

        return buttonView;
    }

    public void refreshView()
    {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            if (block.vibrateOnSelect())
            {
                Util.vibrate(context);
            }
            // The view id was set to the setting's index, so it selects the setting that created
            // the button.
            block.getSettings().get(v.getId()).handleEvent(context, "tap");
        }
    };
}
