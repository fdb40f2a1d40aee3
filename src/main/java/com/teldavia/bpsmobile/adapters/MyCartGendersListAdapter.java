/*
 * Builds the list rows for a cart's genders. Each row shows the gender name, an order count
 * (phones only), a total cost and an image. The currency unit is read once in the constructor from
 * the nested data of the first gender and is reused for every row. When a gender has no image URL,
 * a bundled drawable is chosen by name instead. On tablets the selected row is shown at full
 * opacity with an arrow, the other rows are dimmed, and setSelectedIndex redraws the list straight
 * away.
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
import com.teldavia.bpsmobile.beans.GenderBean;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;
import java.util.List;

public class MyCartGendersListAdapter extends ArrayAdapter<GenderBean> {

    private Context mContext;
    private int layoutResourceId, selectedIndex = 0;
    private List<GenderBean> gendersList = new ArrayList<GenderBean>();
    private ImageLoader imageLoader;
    private String currencyUnit;

    /**
     * The list must be non-empty, and its first gender must have at least one category holding at
     * least one item; otherwise the get(0) chain in the constructor throws
     * IndexOutOfBoundsException.
     */
    public MyCartGendersListAdapter(Context mContext, int layoutResourceId, List<GenderBean> gendersList) {
        super(mContext, layoutResourceId, gendersList);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.gendersList = gendersList;
        imageLoader = new ImageLoader(mContext);

        // The currency unit is taken from the first item of the first category of the first gender
        if (gendersList.get(0).getCategoryList().get(0).getItemList().get(0).getCommitmentDetails() != null) {
            currencyUnit = gendersList.get(0).getCategoryList().get(0).getItemList().get(0).getCommitmentDetails().getCurrencyUnit();
        }
        // An empty unit keeps formatCurrency from printing the word "null" when no commitment
        // details or unit exist.
        if (currencyUnit == null) {
            currencyUnit = "";
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandHolder holder = null;
        View row = convertView;
        if (row == null) {
            // The constructor's context must be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new BrandHolder();
            holder.brandName = (TextView) row.findViewById(R.id.tvGender);
            holder.brandImageView = (ImageView) row.findViewById(R.id.gender_img);
            holder.listArrowImg = (ImageView) row.findViewById(R.id.list_arrow);
            // On tablets tvItems is never looked up and stays null, which is why its setText is
            // guarded by the same check below.
            if (!BataUtilities.isTablet()) {
                holder.tvItems = (TextView) row.findViewById(R.id.tv_quantity);
            }
            holder.tvCost = (TextView) row.findViewById(R.id.tv_order);

            row.setTag(holder);
        } else {
            holder = (BrandHolder) row.getTag();
        }

        GenderBean beanObject = gendersList.get(position);

        if (beanObject != null) {
            // A null bean skips all binding, the tablet highlight included.
            holder.brandName.setText(beanObject.getGenderName());

            // A null count shows as 0, and a value that is not a number throws
            // NumberFormatException.
            String numberOforder = beanObject.getTotalOrdersForGender();
            double orders = 0;
            if (numberOforder != null) {
                orders = Double.parseDouble(numberOforder);
            }

            String ordersText = mContext.getResources().getString(R.string.format_items, BataUtilities.getCommaSeperatedNumber(orders));
            if (!BataUtilities.isTablet()) {
                holder.tvItems.setText(ordersText);
            }

            // Despite the variable name, this holds the gender's total cost.
            String categoryCost = beanObject.getTotalGenderCost();
            double cost = 0;
            if (categoryCost != null) {
                cost = Double.parseDouble(categoryCost);
            }

            // Example: a cost of "2500" and a unit such as "USD" fill both formatCurrency
            // arguments.
            String costText = mContext.getResources().getString(R.string.formatCurrency, BataUtilities.getCommaSeperatedNumber(cost), currencyUnit);
            holder.tvCost.setText(costText);

            if (beanObject.getGenderImageUrl() != null) {
                imageLoader.DisplayImage(beanObject.getGenderImageUrl(), holder.brandImageView, false);
            } else {

                // The drawable name is the result of getAlternateGenderName with "_icon" appended,
                // looked up as a drawable resource.
                int imageId = BataUtilities.getResourceIdByName(mContext, BataUtilities.getAlternateGenderName(beanObject.getGenderName()) + "_icon",
                        "drawable");
                holder.brandImageView.setImageResource(imageId);
            }
            if (BataUtilities.isTablet()) {

                // The selected row is fully opaque and shows its arrow; every other row is drawn
                // at half opacity with the arrow hidden but still taking space.
                if (selectedIndex == position) {
                    row.setAlpha(1.0f);
                    holder.listArrowImg.setVisibility(ImageView.VISIBLE);

                } else {
                    row.setAlpha(0.5f);
                    holder.listArrowImg.setVisibility(ImageView.INVISIBLE);

                }
            }

        }
        return row;
    }

    /**
     * Row view cache; tvItems stays null on tablets.
     */
    class BrandHolder {
        TextView brandName;
        TextView tvItems;
        ImageView brandImageView;
        TextView tvCost;
        ImageView listArrowImg;
    }

    /**
     * Calling notifyDataSetChanged rebinds the visible rows, so the highlight moves at once.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
        notifyDataSetChanged();

    }
}
