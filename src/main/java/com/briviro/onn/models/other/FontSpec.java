package com.briviro.onn.models.other;

import android.graphics.Typeface;
import android.widget.TextView;

import com.briviro.onn.AppResource;
import com.briviro.onn.util.Util;

/**
 * A font as app.xml gives it: "Family,size[,bold|italic|bolditalic][,#RRGGBB]", for example
 * "sans-serif,14,bold,#333333". Every part may be left out; the size is in design units.
 */
public class FontSpec {
	private String mFamily;
	private int mSize;
	private int mStyle = Typeface.NORMAL;
	private int mColor;

	public FontSpec(String spec) {
		if (spec == null) {
			return;
		}
		String[] parts = spec.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.startsWith("#")) {
				mColor = Util.parseColor(part);
			} else if (part.equalsIgnoreCase("bold")) {
				mStyle = Typeface.BOLD;
			} else if (part.equalsIgnoreCase("italic")) {
				mStyle = Typeface.ITALIC;
			} else if (part.equalsIgnoreCase("bolditalic")) {
				mStyle = Typeface.BOLD_ITALIC;
			} else if (i == 0) {
				mFamily = part.length() > 0 ? part : null;
			} else {
				mSize = Util.zeroIfNotValid(part);
			}
		}
	}

	public Typeface getTypeface() {
		return Typeface.create(mFamily, mStyle);
	}

	/**
	 * The size in screen pixels, 0 when the spec gives none.
	 */
	public int getSize() {
		return AppResource.getInstance().getScaledDimension(mSize);
	}

	/**
	 * Sets the typeface, and the size and colour where the spec gives them.
	 */
	public void applyTo(TextView textView) {
		textView.setTypeface(getTypeface());
		if (mSize > 0) {
			textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getSize());
		}
		if (mColor != 0) {
			textView.setTextColor(mColor);
		}
	}
}
