package com.teldavia.bpsmobile.imagecache;

import android.content.Context;
import android.widget.ImageView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.core.ImageManager;

/**
 * Shows an image from its URL through the app's ImageManager, which loads and caches it. The
 * "defaultimg" entry and a failed load show the place holder.
 */
public class ImageLoader {

	private static final String DEFAULT_IMAGE = "defaultimg";

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView, boolean shouldScaleImage) {
		if (DEFAULT_IMAGE.equals(url)) {
			imageView.setImageResource(R.drawable.place_holder);
			return;
		}
		ImageManager.loadImageAsync(url, imageView, ImageManager.IMAGE_CATEGORY_GENERAL,
				R.drawable.place_holder, true, shouldScaleImage);
	}
}
