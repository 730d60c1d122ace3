package com.briviro.onn.controllers.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.ActionSheetBlock;
import com.briviro.onn.models.other.settings.ActionSheetSetting;
import com.briviro.onn.models.other.settings.Setting;
import com.briviro.onn.util.Util;

import java.util.ArrayList;

/**
 * Shows an actionSheet or dialog block as an AlertDialog: its title, its prompt, one choice per
 * ActionSheetSetting (its caption) and a cancel button when the block has one. A choice fires
 * that setting's "tap" event; cancel fires nothing.
 */
public class ActionSheetController
{
    private static final String CLASS_TAG = ActionSheetController.class.getSimpleName();
    /** The managed dialog id every action sheet and dialog is shown under. */
    public static final int DIALOG_ID = 16300;
    /** An AlertDialog has three buttons: positive, neutral and negative. */
    private static final int MAX_BUTTONS = 3;

    private final ActionSheetBlock mBlock;

    public ActionSheetController(ActionSheetBlock block)
    {
        mBlock = block;
    }

    /**
     * A sheet lists its choices under the title and prompt. A dialog puts its prompt in the message
     * and its choices on buttons when they fit, and lists them otherwise. Settings without a
     * caption are left out. Without choices and without a cancel button nothing is shown, since
     * such a dialog could not be closed.
     */
    public void showActionSheet(final Activity activity, boolean isDialog)
    {
        final ArrayList<ActionSheetSetting> choices = new ArrayList<ActionSheetSetting>();
        for (Setting setting : mBlock.getSettings())
        {
            if (setting instanceof ActionSheetSetting && !TextUtils.isEmpty(((ActionSheetSetting) setting).getCaption()))
            {
                choices.add((ActionSheetSetting) setting);
            }
            else
            {
                LogMgr.warn(CLASS_TAG, "Choice without a caption left out of block " + mBlock.getBlockID());
            }
        }
        if (choices.isEmpty() && !mBlock.hasCancelButton())
        {
            LogMgr.warn(CLASS_TAG, "Block " + mBlock.getBlockID() + " has no choices and no cancel button");
            return;
        }

        String title = mBlock.getTitle();
        String prompt = mBlock.getPrompt();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(mBlock.hasCancelButton());
        if (mBlock.hasCancelButton())
        {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        int buttonCount = choices.size() + (mBlock.hasCancelButton() ? 1 : 0);
        if (isDialog && buttonCount <= MAX_BUTTONS)
        {
            builder.setTitle(title);
            builder.setMessage(prompt);
            int[] buttonSlots = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
            for (int i = 0; i < choices.size(); i++)
            {
                final ActionSheetSetting choice = choices.get(i);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        choice.handleEvent(activity, "tap");
                    }
                };
                if (buttonSlots[i] == DialogInterface.BUTTON_POSITIVE)
                {
                    builder.setPositiveButton(choice.getCaption(), listener);
                }
                else if (buttonSlots[i] == DialogInterface.BUTTON_NEUTRAL)
                {
                    builder.setNeutralButton(choice.getCaption(), listener);
                }
                else
                {
                    builder.setNegativeButton(choice.getCaption(), listener);
                }
            }
        }
        else
        {
            // A list leaves no room for a message, so the prompt goes under the title.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(prompt))
            {
                title = title + "\n" + prompt;
            }
            builder.setTitle(TextUtils.isEmpty(title) ? prompt : title);
            String[] captions = new String[choices.size()];
            for (int i = 0; i < captions.length; i++)
            {
                captions[i] = choices.get(i).getCaption();
            }
            builder.setItems(captions, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    choices.get(which).handleEvent(activity, "tap");
                }
            });
        }

        Util.showDialog(activity, DIALOG_ID, builder.create());
    }
}
