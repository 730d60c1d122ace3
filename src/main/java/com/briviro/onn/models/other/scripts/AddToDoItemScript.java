/*
 * Splits the text attribute into to-do item names, either as one whole item or as one item per
 * regex match, and saves each non-blank name with the tag attribute.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.text.TextUtils;

import com.briviro.onn.models.other.ToDoItem;
import com.briviro.onn.util.Util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddToDoItemScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return TODO_ADD;
	}

	@Override
	public boolean exec(Activity context) {
		ArrayList<String> itemNamesArray = getItemNamesWithText(getText(), getPattern());
		for (String itemName : itemNamesArray) {
			// Names are trimmed and blank ones skipped, so empty text, or a match of only spaces,
			// saves nothing.
			itemName = itemName.trim();
			if (itemName.length() > 0) {
				ToDoItem todoItem = new ToDoItem();
				todoItem.setName(itemName);
				todoItem.setTag(getTag());
				todoItem.save();
			}
		}
		return true;
	}

	private String getText() {
		return Util.blankIfNull(expandKey("text"));
	}

	private String getTag() {
		return Util.blankIfNull(expandKey("tag"));
	}

	private String getPattern() {
		return Util.blankIfNull(expandKey("pattern"));
	}

	/**
	 * With an empty regex the whole text is one name; otherwise each match contributes its first
	 * capturing group, so the pattern must contain one. For example, text "milk, eggs" with
	 * pattern "([^,]+)" yields "milk" and " eggs".
	 */
	private ArrayList<String> getItemNamesWithText(String text, String regex) {
		ArrayList<String> names = new ArrayList<String>();
		if (TextUtils.isEmpty(regex)) {
			names.add(text);
		} else {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				names.add(matcher.group(1));
			}
		}
		return names;
	}
}
