/*
 * An editable text field that takes a font asset path from its own StyledFontEditText fontPath
 * attribute and falls back to the default asset when the attribute is empty. The typeface comes
 * from TypefaceManager's shared cache. If loading fails, an error is logged and the field keeps
 * its current typeface.
 */
package com.teldavia.bpsmobile.components.fontedviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.teldavia.bpsmobile.R;

public class StyledFontEditText extends EditText {

	private static final String TAG = "FontTextView";
	private static final String DEFAULT_FONT = "fonts/Avenir.ttf";

	public StyledFontEditText(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		extractFont(context, attrs);
	}

	public StyledFontEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		extractFont(context, attrs);
	}

	public StyledFontEditText(final Context context) {
		super(context);
		extractFont(context, null);
	}

	/**
	 * Unlike in the text views, this method is private, so the font is set only during
	 * construction.
	 */
	private void extractFont(Context context, AttributeSet attrs) {
		String fontPath = "";
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.StyledFontEditText);
			fontPath = a.getString(R.styleable.StyledFontEditText_fontPath);
			a.recycle();
		}
		final Typeface customFont = TypefaceManager.get(context,
				TextUtils.isEmpty(fontPath) ? DEFAULT_FONT : fontPath);
		if (customFont != null) {
			setTypeface(customFont);
		} else {
			Log.e(TAG, "Font path is invalid");
		}
	}

}
