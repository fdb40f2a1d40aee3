/*
 * Shows a pager of full-size images with a horizontal thumbnail strip that follows it. The
 * arguments supply the starting index, the URL list and a header that becomes the activity title.
 * Both adapters are built from the same URL list, so pager page n and strip item n are the same
 * image. After the pager jumps to the starting index, a delayed task centers the strip there. The
 * page-change listener then re-centers the strip and refreshes its adapter on every selected page.
 */
package com.teldavia.bpsmobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.CustomImageAdapter;
import com.teldavia.bpsmobile.adapters.GalleryPagerAdapter;
import com.teldavia.bpsmobile.components.CenterLockImageScrollView;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;

import java.util.List;

public class ImageViewerFragment extends BaseFragment {
    protected static final String TAG  = "ImageViewerFragment";
    /*Horizontal Scroll view */
    private CenterLockImageScrollView centerLockHorizontalScrollview;
    /*View Pager and Adapter*/
    private ViewPager viewPager;
    private GalleryPagerAdapter galleryPagerAdapter;
    private CustomImageAdapter customListAdapter;
    /**
     * Index of the shown image. It starts from the arguments and is updated by the page listener.
     * The delayed startup task reads it when it runs, not when it is posted, so a page picked
     * within the first 100 ms wins.
     */
    private int currIndex = 0; 
    
    @Override
    public int getActionBarTitleStringResource() {
        return 0;
    }
    @Override
    public int getActionBarIconResource() {
        return 0;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.image_viewer_layout, null);
        initControls(rootView);
        return getCompleteView(rootView, true);
    }
    
    private void initControls(View rootView) {
        setUpImageSlider(rootView);
    }
    /**
     * Setup the View Pager and Horizontal Gallery
     */
    private void setUpImageSlider(View rootView) {
        //Fetch the details from the arguments
        currIndex = getArguments().getInt(BataConstants.IntentKeys.IMAGE_INDEX);
        // The fragment needs an arguments bundle; without one the getArguments() calls throw
        // NullPointerException. A missing index key yields 0, and the URL list is cast unchecked
        // to List<String>.
        List<String> imageUrlList = (List<String>)getArguments().getSerializable(BataConstants.IntentKeys.IMAGE_URL_LIST);
        String itemHeader = getArguments().getString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER);
        //Initialize controls
        viewPager = (ViewPager) rootView.findViewById(R.id._viewPager);
        centerLockHorizontalScrollview = (CenterLockImageScrollView) rootView.findViewById(R.id.scrollView);
        ((DetailViewActivity) mContext).setTitle(itemHeader);
        //Add adaper for View Pager
        galleryPagerAdapter = new GalleryPagerAdapter(mContext, imageUrlList, true, itemHeader);
        viewPager.setAdapter(galleryPagerAdapter);
        //Add adaper for Horizontal Gallery
        customListAdapter = new CustomImageAdapter(mContext, R.layout.image_view, imageUrlList, centerLockHorizontalScrollview, viewPager);
        centerLockHorizontalScrollview.setAdapter(mContext, customListAdapter);
        // The limit equals the image count, so no created page is torn down while swiping. With 8
        // images the limit is 8.
        viewPager.setOffscreenPageLimit(customListAdapter.getCount());
        // The listener is attached only afterwards, so this jump fires no onPageSelected. The
        // strip is centered by setScrollToIndex instead.
        viewPager.setCurrentItem(currIndex);
        setScrollToIndex();
        setViewPagerChangeListener();
    }
    /**
     * Set Scroll to Index at startup
     */
    private void setScrollToIndex(){
        // Runs 100 ms later on the UI thread, centering the strip on currIndex and redrawing
        // thumbnails.
        centerLockHorizontalScrollview.postDelayed(new Runnable() {
            public void run() {
                centerLockHorizontalScrollview.setCenter(currIndex);
                customListAdapter.notifyDataSetChanged();
            }
        }, 100L);
    }
    /**
     * View Pager change listener 
     */
    private void setViewPagerChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeping currIndex current makes a still-pending startup task center on the page
                // now shown.
                currIndex = position;
                centerLockHorizontalScrollview.setCenter(position);
                customListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}
       });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only EDIT_VIEW_REQUEST_CODE with EDIT_VIEW_RESPONSE_RESULT also finishes the host activity.
        if (requestCode == BataConstants.EditViewConstants.EDIT_VIEW_REQUEST_CODE
                && resultCode == BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT) {
            mContext.finish();
        }
    }
    
  
}
