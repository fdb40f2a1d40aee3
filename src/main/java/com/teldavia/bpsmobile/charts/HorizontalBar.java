/*
 * Draws one rounded horizontal bar with a text label just past its right end. The XML constructors
 * read the value, color index, text size and width offset from attributes. setAllBarParameter then
 * supplies the pixel scale, the label value, its kind and the currency unit. The bar end x is
 * recomputed whenever currentVal or xScale changes and in onSizeChanged, while onDraw only reads
 * x, y and the paints.
 */
package com.teldavia.bpsmobile.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.utilities.BataUtilities;

public class HorizontalBar extends View {
	private int currentVal;
	/**
	 * This is the number of pixels per unit of currentVal, (screenWidth - screenWidthOffset) /
	 * 100, so a value of 100 spans the width less the offset.
	 */
	private float xScale;
	private int backgnd;
	private int textValueFontSize;
	private int screenWidthOffset;
	float y = 0.0f;
	float x = 0.0f;
	Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double originalValue;
	/**
	 * A value of 1 or lower shows a formatted amount with the currency unit, 2 shows a percentage,
	 * and anything higher shows the value truncated to a whole number.
	 */
	private int valueType = 0;
	RectF roundedRect = new RectF();
	private String currencyUnit;

	/**
	 * This constructor skips inflateValues, so the int fields keep their Java defaults (text size
	 * 0, offset 0) and the paints keep their initial colors.
	 */
	public HorizontalBar(Context context) {
		super(context);
	}

	public HorizontalBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateValues(context, attrs);
	}

	public HorizontalBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateValues(context, attrs);
	}

	/**
	 * Attributes are read from the HorizontalBar styleable. Defaults are value 1, color
	 * index 0, 12px text and a 30px width offset.
	 */
	private void inflateValues(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.HorizontalBar, 0, 0);

		try { // get the value, color, font size and offset from the styled attributes
			currentVal = a.getInteger(R.styleable.HorizontalBar_barValue, 1);
			backgnd = a.getInteger(R.styleable.HorizontalBar_barColor, 0);
			textValueFontSize = a.getDimensionPixelSize(R.styleable.HorizontalBar_barTextSize, 12);
			screenWidthOffset = a.getDimensionPixelSize(R.styleable.HorizontalBar_barWidthOffset, 30);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		paintText.setColor(Color.WHITE);
		greyPaint.setColor(context.getResources().getColor(R.color.newgrey));
		// This overrides the red set above, but only indices 0 to 5 match a case, so any other
		// index leaves the bar red.
		setPaintGradient(backgnd, context);

	}

	private void setPaintGradient(int index, Context context) {

		switch (index) {

		case 0:
			paint.setColor(context.getResources().getColor(R.color.bar_green));
			break;

		case 1:
			paint.setColor(context.getResources().getColor(R.color.bar_lightyellow));
			break;

		case 2:
			paint.setColor(context.getResources().getColor(R.color.bar_orange));
			break;
		case 3:
			paint.setColor(context.getResources().getColor(R.color.bar_darkred));
			break;
		case 4:
			paint.setColor(context.getResources().getColor(R.color.bar_recapital));
			break;
		case 5:
			paint.setColor(context.getResources().getColor(R.color.bar_commitment));
			break;
		}
	}




	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size comes only from padding and the suggested minimums, resolved against the
		// parent's spec, so the bar length never affects the measured width.
		int width = resolveSize(getPaddingLeft() + getPaddingRight()
				+ getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight()
				+ getPaddingBottom() + getPaddingTop(), heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w, h, old_w, old_h);

		// The setters recompute x as well. Before setAllBarParameter, xScale is 0 and the bar has
		// no width. y is the view's own bottom, where the label's baseline sits.
		x = currentVal * xScale;
		y = this.getHeight();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paintText.setTextSize(textValueFontSize);
		// The bar runs from the left edge to x over the full height, with 10 px corner radii.
		roundedRect.set(0, 0, x, this.getHeight());
		canvas.drawRoundRect(roundedRect, 10, 10, paint);
		if(valueType <=1){
			// A missing unit is replaced with empty text so that "null" is never drawn, and the
			// field keeps the empty value afterwards.
			if(currencyUnit == null){
				currencyUnit = "";
			}
			canvas.drawText( " "+BataUtilities.formatGrossMargin(originalValue) +" "+currencyUnit, x + 3, y, paintText);
		}else if(valueType == 2){
			canvas.drawText( " "+BataUtilities.formatGrossMargin(originalValue) +"%", x + 3, y, paintText);
		}else{
			canvas.drawText( " "+((long)originalValue), x + 3, y, paintText);
		}
	}

	public float getCurrentValue() {
		return currentVal;
	}

	/**
	 * This changes only the bar length; the label still shows the originalValue given earlier.
	 */
	public void setCurrentValue(int val) {
		currentVal = val;
		x = currentVal * xScale;
		invalidate();
	}
	
	public void setAllBarParameter(double val, float screenWidth, double originalval,int valueType,String currencyUnit) {
		// Example: a screenWidth of 1080 with the default offset of 30 gives a stepSize of 10.5,
		// so a val of 40 draws a 420 px bar. val is truncated to an int, so 40.9 also gives 40.
		float stepSize = (float)((screenWidth - screenWidthOffset) / 100.0);
		currentVal = (int)val;
		xScale = stepSize;
		this.originalValue = originalval;
		this.valueType = valueType;
		this.currencyUnit = currencyUnit;
		x = currentVal * xScale;
		invalidate();
	}

	public void setBarColor(int color) {
		if (paint != null) {
			paint.setColor(color);
			invalidate();
		}
	}

	public void setBarTextColor(int color) {
		if (paintText != null) {
			paintText.setColor(color);
			invalidate();
		}
	}
}
