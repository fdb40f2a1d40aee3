/*
 * Renders cart lines for one brand. Each ItemDetails row shows its article number and colour,
 * first picture, gross margin, retail price, delivery date, and a quantity summed from its size
 * ratios. Rows whose position is a key in deleteItemsHashmap get a delete overlay background. The
 * caller swaps in a new map and list through updateDeleteStateHashmap, which redraws the rows, so
 * delete marking is driven from outside the adapter.
 */
package com.teldavia.bpsmobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.ArticleDetailInformation;
import com.teldavia.bpsmobile.beans.CommitmentDetails;
import com.teldavia.bpsmobile.beans.ItemDetailInformation;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.beans.ItemSizeInfo;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.HashMap;
import java.util.List;

public class MyCartBrandItemsAdapter extends ArrayAdapter<ItemDetails> {

    private List<ItemDetails> mArticlesBean = null;
    private Context mContext;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    /**
     * Keys are list positions. Only containsKey is used here; the mapped values are never read.
     */
    private HashMap<Integer, ItemDetails> deleteItemsHashmap;

    public MyCartBrandItemsAdapter(Context context, int resource, List<ItemDetails> objects, HashMap<Integer, ItemDetails> deleteItemsHashmap) {
        super(context, resource, objects);
        imageLoader = new ImageLoader(context);
        mContext = context;
        mArticlesBean = objects;
        this.deleteItemsHashmap = deleteItemsHashmap;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the adapter's own list field, which updateDeleteStateHashmap can replace.
        return mArticlesBean.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.brand_item_view, null);
            holder.brandItemNameText = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.brandImageView = (ImageView) convertView.findViewById(R.id.ivProduct);
            holder.grossMarginText = (TextView) convertView.findViewById(R.id.tvGrossMargin);
            holder.customerPriceText = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.deliveryDateText = (TextView) convertView.findViewById(R.id.tvDeliveryDate);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tvQuantity);
            // The font is loaded from assets once for each newly inflated row and stays on the
            // view when it is recycled.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Avenir.ttf");
            holder.brandItemNameText.setTypeface(tf, Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ItemDetails itemDetails = mArticlesBean.get(position);
        ArticleDetailInformation articleDetailInfo = itemDetails.getArticleDetailInformation();
        ItemDetailInformation itemDetailInfo = itemDetails.getItemDetailInformation();
        CommitmentDetails commitmentDetail = itemDetails.getCommitmentDetails();
        String grossMarginStr = commitmentDetail.getGrossMargin();
        // A null margin string is shown as zero; a non-numeric one makes parseDouble throw
        // NumberFormatException.
        double grossMargin = 0;
        if (grossMarginStr != null) {
            grossMargin = Double.parseDouble(grossMarginStr);
        }

        String headerString = articleDetailInfo.getCfsArtNo() + "-" + itemDetailInfo.getColorDescription();
        holder.brandItemNameText.setText(headerString);

        String imageUrl = null;
        // Only the first picture is shown. With no pictures the ImageView keeps whatever image it
        // already holds.
        if (itemDetails.getPicture() != null && itemDetails.getPicture().size() > 0) {
            imageUrl = (String) itemDetails.getPicture().get(0);
        }
        if (imageUrl != null) {
            imageLoader.DisplayImage(imageUrl, holder.brandImageView, false);
        }
        String format = mContext.getResources().getString(R.string.format_gross_margin,
                BataUtilities.formatGrossMargin(grossMargin));
        holder.grossMarginText.setText("Gross Margin: " + format + "%");

        // The delivery date string is converted from FORMAT_DATE_TIME to FORMAT_MMDDYYYY for
        // display.
        holder.deliveryDateText.setText("Delivery Date: " + BataUtilities.getCalendarDate(itemDetailInfo.getDeliveryDate(), BataUtilities.FORMAT_DATE_TIME, BataUtilities.FORMAT_MMDDYYYY));

        String price = commitmentDetail.getRetailPrice();
        // A missing price is shown as N/A through the same formatting resource.
        if (price == null) {
            price = "N/A";
        }
        price = mContext.getResources().getString(R.string.format_retailPrice_inr, price);
        holder.customerPriceText.setText(price);

        String qunatity = mContext.getResources().getString(R.string.format_quantity,
                BataUtilities.getCommaSeperatedNumber(getQuantity(itemDetails)));
        holder.quantityText.setText(qunatity);

        // Both branches are needed because a recycled view may still carry the overlay from
        // another position.
        if (deleteItemsHashmap.containsKey(position)) {
            convertView.setBackgroundResource(R.drawable.cart_delete_item_overlay);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * Adds each size entry's ratio, skipping null ones, and floors the total. For example, ratios
     * 1.5 and 2.7 give 4.2, shown as 4. A null size list gives 0.
     */
    private double getQuantity(ItemDetails itemDetails) {
        double quantity = 0;
        List<ItemSizeInfo> itemSizeInfoList = itemDetails.getSizeList();
        if (itemSizeInfoList == null) {
            return 0;
        }
        for (ItemSizeInfo itemSizeInfo : itemSizeInfoList) {
            if (itemSizeInfo.getSizeRatio() != null && itemSizeInfo.getSizeRatio() != null) {
                quantity += Double.parseDouble(itemSizeInfo.getSizeRatio());
            }
        }
        quantity = Math.floor(quantity);
        return quantity;
    }

    private class ViewHolder {
        private TextView brandItemNameText;
        private TextView grossMarginText;
        private TextView customerPriceText;
        private TextView deliveryDateText;
        private TextView quantityText;
        private ImageView brandImageView;
    }

    /**
     * Replaces both the list this adapter counts and binds and the delete map, then redraws so the
     * overlays follow the new keys.
     */
    public void updateDeleteStateHashmap(HashMap<Integer, ItemDetails> deleteItemsHashmap, List<ItemDetails> objects) {
        this.deleteItemsHashmap = deleteItemsHashmap;
        mArticlesBean = objects;
        notifyDataSetChanged();
    }
}
