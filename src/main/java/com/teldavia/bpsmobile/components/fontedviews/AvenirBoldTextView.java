/*
 * A text view that takes a font asset path from the fontPath attribute and applies that font in
 * bold. It falls back to the default asset when the attribute is missing or empty. The typeface
 * comes from TypefaceManager's shared cache. If loading fails, an error is logged and the view
 * keeps its current typeface.
 */
package com.teldavia.bpsmobile.components.fontedviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;

public class AvenirBoldTextView extends TextView {

	private static final String TAG = "FontTextView";
	private static final String DEFAULT_FONT = "fonts/Avenir.ttf";

	public AvenirBoldTextView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		extractFont(context, attrs);
	}

	public AvenirBoldTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		extractFont(context, attrs);
	}

	public AvenirBoldTextView(final Context context) {
		super(context);
		extractFont(context, null);
	}

	public void extractFont(Context context, AttributeSet attrs) {
		String fontPath = "";
		if (attrs != null) {
			// This reads the same AvenirTextView styleable as the regular-weight view, so both
			// share one fontPath attribute.
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.AvenirTextView);
			fontPath = a.getString(R.styleable.AvenirTextView_fontPath);
			a.recycle();
		}
		final Typeface customFont = TypefaceManager.get(context,
				TextUtils.isEmpty(fontPath) ? DEFAULT_FONT : fontPath);
		if (customFont != null) {
			setTypeface(customFont, Typeface.BOLD);
		} else {
			Log.e(TAG, "Font path is invalid");
		}
	}
}
