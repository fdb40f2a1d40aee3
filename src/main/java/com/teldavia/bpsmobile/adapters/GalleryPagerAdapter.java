/*
 * Pages through a list of image URLs, creating one ImageView per page and loading it with
 * ImageLoader, or showing a placeholder when there is no URL. When not in zoom mode, tapping a
 * page opens ImageViewerFragment in DetailViewActivity with the full list, the tapped index and
 * the header. The ImageView itself is the page key that isViewFromObject and destroyItem work
 * with.
 */
package com.teldavia.bpsmobile.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.fragments.ImageViewerFragment;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;

import java.io.Serializable;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private static final String TAG = GalleryPagerAdapter.class.getSimpleName();
    private List<String> imageUrlList = null;
    private Activity activity;
    private boolean zoomImageView;
    private ImageLoader imageLoader;
    private String headerString;

    public GalleryPagerAdapter(Activity context, List<String> imageUrlList, boolean zoomImageView, String headerString) {
        this.activity = context;
        this.imageUrlList = imageUrlList;
        this.zoomImageView = zoomImageView;
        // The loader gets the application context, while the Activity is kept for creating views
        // and navigating.
        imageLoader = new ImageLoader(context.getApplicationContext());
        this.headerString = headerString;
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Pages are keyed by their own ImageView, so a page matches only the view that
        // instantiateItem returned.
        return container == ((ImageView) object);
    }

	@Override
    public Object instantiateItem(View collection, final int position) {
		ImageView imgView = new ImageView(activity);
		// Only non-zoom pages get a click listener; with zoomImageView true, taps are not handled
		// here.
		if (!zoomImageView) {
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity must be a DetailViewActivity for the cast below, and the list
                    // must be a Serializable List implementation for the cast in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt(BataConstants.IntentKeys.IMAGE_INDEX, position);
                    bundle.putString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER, headerString);
                    bundle.putSerializable(BataConstants.IntentKeys.IMAGE_URL_LIST, (Serializable) imageUrlList);
                    ((DetailViewActivity) activity).changeContentFragment(ImageViewerFragment.class, bundle);
                }
            });
		}
        String url = null;
        // A null or empty list leaves url null, so the placeholder is shown.
        if(imageUrlList != null && imageUrlList.size() > 0){
            url = imageUrlList.get(position);
        }
		if (url != null) {
			imageLoader.DisplayImage(url, imgView, true);
		} else {
			imgView.setImageResource(R.drawable.place_holder);
		}
		((ViewPager) collection).addView(imgView, 0);
		return imgView;
    }

    @Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((ImageView) view);
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	/**
	 * No pager state is saved, so restoreState has nothing to apply.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {}

}
