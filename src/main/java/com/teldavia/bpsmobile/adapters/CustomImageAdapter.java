/*
 * Backs a horizontal strip of product thumbnails. Each list entry is an image URL, which
 * ImageLoader loads into a recycled row. Tapping a thumbnail recenters the given
 * CenterLockImageScrollView on that position and moves the ViewPager to the same page, which keeps
 * the strip and the pager in step.
 */
package com.teldavia.bpsmobile.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.components.CenterLockImageScrollView;
import com.teldavia.bpsmobile.imagecache.ImageLoader;

import java.util.List;

public class CustomImageAdapter extends ArrayAdapter<String> {

    /**
     * This is the list handed to the superclass, and getCount and getItem read it directly.
     */
    private List<String> imageUrlList;
    private Context context;
    private int layoutId;
    private ImageLoader imageLoader;
    private Holder holder;
    private CenterLockImageScrollView centerLockHorizontalScrollview;
    private ViewPager viewPager;
    public View view;
    public int currPosition = 0;

    /**
     * The resource argument is the layout that getView inflates for new rows.
     */
    public CustomImageAdapter(Context context, int resource, List<String> imageUrlList, CenterLockImageScrollView centerLockHorizontalScrollview, ViewPager viewPager) {
        super(context, R.layout.image_view, imageUrlList);
        this.context = context;
        this.imageUrlList = imageUrlList;
        this.layoutId = resource;
        this.centerLockHorizontalScrollview = centerLockHorizontalScrollview;
        this.viewPager = viewPager;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrlList.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated, and its ImageView is cached in a Holder tag so recycled rows skip
        // findViewById. The shared holder field points at whichever row is being bound.
        if (convertView == null) {
            RelativeLayout root = (RelativeLayout) View.inflate(context, layoutId, null);
            holder = new Holder();
            holder.productImageView = (ImageView) root.findViewById(R.id.product_thumb);
            root.setTag(holder);
            convertView = root;

        } else {
            view = convertView;
            holder = (Holder) convertView.getTag();
        }
        // set the data in the views
        String url = getItem(position);
        // A null URL skips loading, so the ImageView keeps whatever image it already shows.
        if(url != null){
            imageLoader.DisplayImage(url, holder.productImageView, false);
        }
        // set the click listener for each item

        holder.productImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                centerLockHorizontalScrollview.setCenter(position);
                viewPager.setCurrentItem(position);
            }
        });

        notifyDataSetChanged();
        return convertView;
    }

    private class Holder {
        public ImageView productImageView;
    }

    public int getCurrentPosition(){
        return currPosition;
    }
}
