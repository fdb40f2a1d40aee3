/*
 * Builds the list rows for a cart's categories. Each row shows the category name, an image loaded
 * from its URL, the item count and the total cost with the currency unit passed in. Rows are
 * recycled through a BrandHolder stored as the view's tag, so view lookups happen only when a row
 * is first inflated. On tablets the row at selectedIndex gets a tinted background and a visible
 * arrow, and every other row is cleared back to transparent.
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
import com.teldavia.bpsmobile.beans.CategoryBean;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayAdapter over CategoryBean whose getView binds one category per row; the caller sets the
 * highlighted row through setSelectedIndex.
 */
public class MyCartBrandsListAdapter extends ArrayAdapter<CategoryBean> {

    private Context mContext;
    /**
     * selectedIndex starts at 0, so on a tablet the first row is highlighted before any selection
     * is made.
     */
    private int layoutResourceId, selectedIndex = 0;
    /**
     * The constructor replaces this empty list with the same list it hands to the superclass, so
     * getCount and getView read the same data.
     */
    private List<CategoryBean> categoriesList = new ArrayList<CategoryBean>();
    private ImageLoader imageLoader;
    private String currencyUnit;

    public MyCartBrandsListAdapter(Context mContext, int layoutResourceId, List<CategoryBean> categoriesList, String currencyUnit) {
        super(mContext, layoutResourceId, categoriesList);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.categoriesList = categoriesList;
        imageLoader = new ImageLoader(mContext);
        this.currencyUnit = currencyUnit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandHolder holder = null;
        View row = convertView;
        if (row == null) {
            // The constructor's context must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

            // Passing false for attachToRoot lets the parent supply layout params while the
            // ListView adds the row itself.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new BrandHolder();
            holder.brandName = (TextView) row.findViewById(R.id.tvBrand);
            holder.brandImageView = (ImageView) row.findViewById(R.id.brand_img);
            holder.tvItems = (TextView) row.findViewById(R.id.tv_quantity);
            holder.tvCost = (TextView) row.findViewById(R.id.tv_cost);
            // The arrow is kept as a plain View because only its visibility is changed.
            holder.arrowImage = row.findViewById(R.id.list_arrow);

            row.setTag(holder);
        } else {
            holder = (BrandHolder) row.getTag();
        }

        CategoryBean beanObject = categoriesList.get(position);

        // A null bean skips binding, so a recycled row keeps the texts it already showed.
        if (beanObject != null) {
            holder.brandName.setText(beanObject.getCategoryName());

            if (beanObject.getCategoryImageUrl() != null) {
                imageLoader.DisplayImage(beanObject.getCategoryImageUrl(), holder.brandImageView, false);
            }

            // Counts arrive as strings: null becomes 0, "12" becomes 12.0, and text that is not a
            // number throws NumberFormatException.
            String numberOforder = beanObject.getTotalOrdersForCategory();
            double orders = 0;
            if (numberOforder != null) {
                orders = Double.parseDouble(numberOforder);
            }

            // The formatted count fills the single argument of the format_items string.
            String ordersText = mContext.getResources().getString(R.string.format_items, BataUtilities.getCommaSeperatedNumber(orders));
            holder.tvItems.setText(ordersText);

            String categoryCost = beanObject.getTotalCategoryCost();
            double cost = 0;
            if (categoryCost != null) {
                cost = Double.parseDouble(categoryCost);
            }

            // formatCurrency takes two arguments: the formatted cost first and then the currency
            // unit.
            String costText = mContext.getResources().getString(R.string.formatCurrency, BataUtilities.getCommaSeperatedNumber(cost), currencyUnit);
            holder.tvCost.setText(costText);
        }

        // Phones get no selection styling at all.
        if (BataUtilities.isTablet()) {
             // Unselected rows are reset to transparent with the arrow INVISIBLE, so the arrow
             // keeps its space and recycled rows lose an earlier highlight.
             if(position == selectedIndex) {
                 row.setBackgroundColor(mContext.getResources().getColor(R.color.split_view_pane3_transperancy));
             holder.arrowImage.setVisibility(View.VISIBLE);
             } else {
             row.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
             holder.arrowImage.setVisibility(View.INVISIBLE);
             }
        }

        return row;
    }

    /**
     * This only stores the index and does not call notifyDataSetChanged, so the highlight moves
     * only when the rows are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Caches one row's child views so getView calls findViewById only once for each inflated row.
     */
    class BrandHolder {
        TextView brandName;
        TextView tvItems;
        ImageView brandImageView;
        TextView tvCost;
        View arrowImage;
    }
}
