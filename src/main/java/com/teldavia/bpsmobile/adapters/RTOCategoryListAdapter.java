/*
 * Builds the list rows for RTO categories. Each row shows the category name, a rounded image and
 * the pair count taken from the category's RTO projection. Rows are recycled through a
 * CategoryHolder kept in the view tag. On tablets the row at selectedRow, read through
 * getSelectedRow, gets a tinted background and an arrow. Changing the selection does not redraw
 * the list by itself.
 */
package com.teldavia.bpsmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.RTOCategoryBean;
import com.teldavia.bpsmobile.components.RoundedImageView;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

/**
 * An ArrayAdapter over RTOCategoryBean that binds one category per row.
 */
public class RTOCategoryListAdapter extends ArrayAdapter<RTOCategoryBean> {

    private Context mContext;
    private int layoutResourceId;
    /**
     * This is the same list given to the superclass, so the row count and the bound data stay in
     * step.
     */
    private List<RTOCategoryBean> categoryList;
    private ImageLoader imageLoader;
    /**
     * Starts at 0, so the first row is highlighted on tablets until setSelectedRow is called.
     */
    private int selectedRow = 0;

    public RTOCategoryListAdapter(Context mContext, int layoutResourceId, List<RTOCategoryBean> categoryList) {
        super(mContext, layoutResourceId, categoryList);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.categoryList = categoryList;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryHolder holder = null;
        View row = convertView;
        if (row == null) {
            // The constructor's context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new CategoryHolder();
            holder.categoryName = (TextView) row.findViewById(R.id.tvBrand);
            // The brand_img view in the layout must be a RoundedImageView for this cast to
            // succeed.
            holder.categoryImage = (RoundedImageView) row.findViewById(R.id.brand_img);
            holder.categoryOrder = (TextView) row.findViewById(R.id.tv_cost);
            holder.arrowImage = row.findViewById(R.id.list_arrow);

            row.setTag(holder);
        }
        else {

            holder = (CategoryHolder) row.getTag();
        }

        RTOCategoryBean beanObject = categoryList.get(position);

        // A null bean leaves the recycled row's earlier content and highlight as they were.
        if (beanObject != null) {
            holder.categoryName.setText(beanObject.getCategoryName());

            // getRtoProjection must not return null, or this line throws NullPointerException.
            String pairCount = beanObject.getRtoProjection().getPairs();
            double pairs = 0;
            // Example: "1500" parses to 1500.0, which is passed to getCommaSeperatedNumber below;
            // text that is not a number throws NumberFormatException.
            if (pairCount != null) {
                pairs = Double.parseDouble(pairCount);
            }

            if (beanObject.getCategoryImageUrl() != null) {
                imageLoader.DisplayImage(beanObject.getCategoryImageUrl(), holder.categoryImage, false);
            } else {
                // Without a URL the placeholder is set explicitly, so a recycled row never keeps
                // another category's image.
                holder.categoryImage.setImageResource(R.drawable.place_holder);
            }

            // A null pair count clears the text, so a recycled row never shows another category's
            // count.
            if (pairCount != null) {
                // Concatenating an empty string turns the formatted result into the text to
                // display.
                holder.categoryOrder.setText(BataUtilities.getCommaSeperatedNumber(pairs) + "");
            } else {
                holder.categoryOrder.setText("");
            }

            if (BataUtilities.isTablet()) {
                 // Unselected rows are reset to transparent with the arrow INVISIBLE, which clears
                 // any highlight a recycled row carried.
                 if(position == getSelectedRow()) {
                 row.setBackgroundColor(mContext.getResources().getColor(R.color.split_view_pane3_transperancy));
                 holder.arrowImage.setVisibility(View.VISIBLE);
                 } else {
                 row.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                 holder.arrowImage.setVisibility(View.INVISIBLE);
                 }
            }
        }
        return row;
    }

    /**
     * @return the selectedRow
     */
    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * @param selectedRow
     *            the selectedRow to set.
     */
    public void setSelectedRow(int selectedRow) {
        // This only stores the row; the caller must refresh the adapter to move the highlight.
        this.selectedRow = selectedRow;
    }

    /**
     * Caches a row's child views so each inflated row is searched only once.
     */
    class CategoryHolder {
        TextView categoryName;
        TextView categoryOrder;
        RoundedImageView categoryImage;
        View arrowImage;
    }

}
