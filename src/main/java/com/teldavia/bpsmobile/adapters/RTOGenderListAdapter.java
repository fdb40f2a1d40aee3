/*
 * Builds the list rows for RTO genders. Each row shows the gender name, the gender's order count
 * and an image taken from a URL or, without one, from a drawable chosen by name. On tablets the
 * selected row is fully opaque with its indicator shown while the others are dimmed, and
 * setSelectedIndex refreshes the list at once.
 */
package com.teldavia.bpsmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.RTOGenderBean;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

/**
 * An ArrayAdapter over RTOGenderBean that binds one gender per row.
 */
public class RTOGenderListAdapter extends ArrayAdapter<RTOGenderBean> {

    private Context mContext;
    /**
     * selectedIndex starts at 0, so the first row begins highlighted on tablets.
     */
    private int layoutResourceId, selectedIndex = 0;
    private List<RTOGenderBean> gendersList;
    private ImageLoader imageLoader;

    public RTOGenderListAdapter(Context mContext, int layoutResourceId, List<RTOGenderBean> gendersList) {
        super(mContext, layoutResourceId, gendersList);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.gendersList = gendersList;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GenderHolder holder = null;
        View row = convertView;
        if (row == null) {
            // The constructor's context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new GenderHolder();
            holder.genderName = (TextView) row.findViewById(R.id.tvGender);
            holder.genderImage = (ImageView) row.findViewById(R.id.gender_img);
            holder.genderOrder = (TextView) row.findViewById(R.id.tv_order);
            // The indicator is the list_arrow view, shown only on the selected tablet row.
            holder.indiactor = (ImageView) row.findViewById(R.id.list_arrow);

            row.setTag(holder);
        }
        else {
            holder = (GenderHolder) row.getTag();
        }
        RTOGenderBean beanObject = gendersList.get(position);
        if (beanObject != null) {

            // The count is trimmed before parsing; null stays 0.0, so the row shows the formatted
            // zero rather than a blank.
            String orderCount = beanObject.getGenderOrders();
            double orders = 0.0;
            if (orderCount != null) {
                orders = Double.parseDouble(orderCount.trim());
            }
            holder.genderName.setText(beanObject.getGenderName());
            holder.genderOrder.setText(BataUtilities.getCommaSeperatedNumber(orders) + "");
            if (beanObject.getGenderImageUrl() != null) {
                imageLoader.DisplayImage(beanObject.getGenderImageUrl(), holder.genderImage, false);
            }
            else {

                // The drawable name is getAlternateGenderName's result with "_icon" appended,
                // looked up as a drawable resource.
                int imageId = BataUtilities.getResourceIdByName(mContext, BataUtilities.getAlternateGenderName(beanObject.getGenderName()) + "_icon",
                        "drawable");
                holder.genderImage.setImageResource(imageId);
            }

        }
        // This styling runs even when the bean is null, so every tablet row gets an opacity and
        // indicator state.
        if (BataUtilities.isTablet()) {
            // Selected: opacity 1.0 and indicator visible; others: opacity 0.5 and indicator
            // INVISIBLE, keeping its space.
            if (selectedIndex == position) {
                row.setAlpha(1.0f);
                holder.indiactor.setVisibility(ImageView.VISIBLE);

            }
            else {
                row.setAlpha(0.5f);
                holder.indiactor.setVisibility(ImageView.INVISIBLE);

            }
        }
        return row;
    }

    class GenderHolder {
        TextView genderName;
        TextView genderOrder;
        ImageView genderImage;
        ImageView indiactor;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so the new selection shows immediately.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
        notifyDataSetChanged();
    }

}
