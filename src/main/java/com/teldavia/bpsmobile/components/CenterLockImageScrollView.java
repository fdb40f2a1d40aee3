/*
 * A horizontal scroller whose single child layout is filled from a CustomImageAdapter. It
 * highlights one item and scrolls smoothly until that item sits at the middle of the display.
 * setAdapter rebuilds the items and resets the remembered selection to index 0. setCenter restyles
 * the previous item as normal and the new one as selected, then stores the new index for the next
 * call. Each item view must contain the product thumb selector and product thumb views.
 */
package com.teldavia.bpsmobile.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.CustomImageAdapter;

/**
 * Custom horizontal scroll view with fixed child views
 * assumes 1 horizontal scroll view with 1 linear layout inside it
 */
public class CenterLockImageScrollView extends HorizontalScrollView {
	Context context;
	int prevIndex = 0;

	/* Constructor */
	public CenterLockImageScrollView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setSmoothScrollingEnabled(true);
	}

	public void setAdapter(Context context, CustomImageAdapter adapter) {
		try {
			prevIndex = 0;
			fillViewWithAdapter(adapter);
		} catch (ZeroChildException e) {
			e.printStackTrace();
		}
	}

	private void fillViewWithAdapter(CustomImageAdapter adapter)
			throws ZeroChildException {
		// Without a child container there is nowhere to add the items, so this throws; setAdapter
		// only prints the exception, which leaves the view empty.
		if (getChildCount() == 0) {
			throw new ZeroChildException(
					"CenterLockHorizontalScrollView must have one child");
		} else if (adapter != null) {
			ViewGroup parent = (ViewGroup) getChildAt(0);
			// Making sure linear layout is empty before filling
			// it with adapter
			parent.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				parent.addView(adapter.getView(i, null, parent));
			}
		}
	}

	public void setCenter(int index) {
		ViewGroup parent = (ViewGroup) getChildAt(0);
		/* Unscale previous view */
		View prevView = parent.getChildAt(prevIndex);
		View thumbSelectorBack = prevView.findViewById(R.id.product_thumb_selector);
		thumbSelectorBack.setBackgroundResource(R.drawable.rounded_btn_normal);
		View thumb = prevView.findViewById(R.id.product_thumb);
		thumb.setAlpha(0.60f);
		// The previous item gets wrap-content params with 5 px margins, while the selected item's
		// params are left unchanged here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		prevView.setLayoutParams(params);
		/* Scale current view */
		View curView = parent.getChildAt(index);
		View curThumbSelectorBack = curView.findViewById(R.id.product_thumb_selector);
		curThumbSelectorBack.setBackgroundResource(R.drawable.rounded_btn_selected);
		View curThumb = curView.findViewById(R.id.product_thumb);
		curThumb.setAlpha(1.0f);
		/* Get screen width */
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// Despite its name, this holds the full display width; it is halved below.
		int screenCenter = display.getWidth();
		/* Calculate scroll amount */
		int scrollAmount = (curView.getLeft() - (screenCenter / 2))
				+ (curView.getWidth() / 2);
		/* Scroll */
		this.smoothScrollTo(scrollAmount, 0);
		/* Update old value */
		prevIndex = index;
	}
}
