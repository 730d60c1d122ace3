/*
 * Builds a vertical, black-backed form with two single-line text fields, hinted Item and Category,
 * holding a to-do entry's name and tag. Callers fill and read the fields through the setters and
 * getters, or take the EditText objects directly; showKeyboard toggles the soft keyboard.
 */
package com.briviro.onn.views;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briviro.onn.controllers.blocks.BlockViewController;

public class ToDoItemEditView extends LinearLayout {
    private EditText nameField;
    private EditText tagField;


    public ToDoItemEditView(final Context context) {
        super(context);

        // Fills the parent's width and is only as tall as the two fields need.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setPadding(5,5,5,5);
        setBackgroundColor(Color.BLACK);

        nameField = getEditText(context, "Item");
        addView(nameField);

        tagField = getEditText(context, "Category");
        addView(tagField);
    }

    public String getItemName() {
        return nameField.getText().toString();
    }

    public void setItemName(String name) {
        nameField.setText(name);
    }

    public String getItemTag() {
        return tagField.getText().toString();
    }

    public void setItemTag(String tag) {
        tagField.setText(tag);
    }

    public EditText getItemNameEditText() {
        return nameField;
    }

    public EditText getItemTagEditText() {
        return tagField;
    }

    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // already open may hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private EditText getEditText(final Context context, final String hintText) {
        EditText editText = new EditText(context);
        editText.setHint(hintText);
        // Single line with the Done action gives each field a Done key instead of Enter adding a
        // newline.
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setMaxHeight(BlockViewController.getDefaultTextBoxTextHeight());
        return editText;
    }

}
