/*
 * Draws one row per BarCategory with two horizontal bars that compare a committed value against a
 * recapitalization value. Negative values are clamped to zero, the larger value fills 100 percent
 * of the bar and the smaller one is scaled against it. The bar width comes from the display width,
 * halved on tablets and then reduced by 150. The commitment bar's colour is resolved once in the
 * constructor and applied to each newly inflated row.
 */
package com.teldavia.bpsmobile.adapters;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.BarCategory;
import com.teldavia.bpsmobile.charts.HorizontalBar;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.List;

/**
 * An ArrayAdapter over BarCategory whose getView lays out the two bars for each row.
 */
public class RTOProjectionBarsAdapter extends ArrayAdapter<BarCategory> {

    private List<BarCategory> barCategoriesList;
    private LayoutInflater mInflater;
    /**
     * The display width in pixels, halved on tablets; widthToScaleTab is subtracted from it for
     * each bar.
     */
    private int widthtToScale;
    private int commitmentBarColor = 0;
    /**
     * This is 150 on tablets and 0 on phones, so on phones the bar width is the full display
     * width.
     */
    private int widthToScaleTab = 0;
    private String currencyUnit;

    public RTOProjectionBarsAdapter(Context context, int resouceId, String categoryName, List<BarCategory> barGroup, String currencyUnit) {
        super(context, resouceId, barGroup);
        this.barCategoriesList = barGroup;
        this.currencyUnit = currencyUnit;

        // The inflater is taken from the system service, so the context passed in needs no
        // Activity cast.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Example: on a tablet whose display is 1280 wide this becomes 640, and each bar later
        // gets 640 minus 150, which is 490.
        widthtToScale = BataUtilities.getDisplaySize(display).x;
        if (BataUtilities.isTablet()) {
            widthToScaleTab = 150;
            widthtToScale = widthtToScale / 2;
        }
        // getBarColor also writes the colour resource id into commitmentBarColor; this assignment
        // then replaces it with the resolved colour value.
        commitmentBarColor = getBarColor(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BarsHolder holder = null;
        View row = convertView;
        if (row == null) {
            holder = new BarsHolder();
            // Every row inflates the fixed rto_projection_views layout, whatever resource id was
            // given to the constructor.
            row = mInflater.inflate(R.layout.rto_projection_views, null);
            holder.leftLableText = (TextView) row.findViewById(R.id.text_view_costvalues);
            holder.recapitalizationBar = (HorizontalBar) row.findViewById(R.id.bar_cost_moderate_risk);
            holder.commitmentBar = (HorizontalBar) row.findViewById(R.id.bar_cost_high_risk);
            // The colour is the same for every row, so it is set only when a row is created and
            // recycled rows keep it.
            holder.commitmentBar.setBarColor(commitmentBarColor);
            row.setTag(holder);
        }
        else {
            holder = (BarsHolder) row.getTag();
        }
        BarCategory category = barCategoriesList.get(position);
        double costval = category.getCommitedValue();
        double reComVal = category.getRecapitilizationValue();
        String lable = category.getBarLable();
        holder.leftLableText.setText(lable);
        // Clamping keeps both values at zero or above, so the scaled percentages stay between 0
        // and 100.
        if (reComVal <= 0) {
            reComVal = 0;
        }
        if (costval <= 0) {
            costval = 0;
        }

        // The larger value fills the full bar, the smaller one is scaled relative to it
        if (costval > reComVal) {
            // Example: a committed value of 200 and a recapitalization value of 50 give the
            // commitment bar 100 and the recapitalization bar (50 / 200) × 100 = 25.
            holder.commitmentBar.setAllBarParameter(100, widthtToScale - widthToScaleTab, costval, position, currencyUnit);
            holder.recapitalizationBar.setAllBarParameter((reComVal / costval) * 100, widthtToScale - widthToScaleTab, reComVal, position,
                    currencyUnit);
        }
        else {
            // Here reComVal is greater than a value that is at least 0, so it is positive and the
            // division below is safe.
            if (reComVal > costval) {
                holder.recapitalizationBar.setAllBarParameter(100, widthtToScale - widthToScaleTab, reComVal, position, currencyUnit);
                holder.commitmentBar.setAllBarParameter((costval / reComVal) * 100, widthtToScale - widthToScaleTab, costval, position,
                        currencyUnit);
            }
            else {
                // Equal values: when both are 0 both bars get 0 percent, avoiding 0/0; when they
                // are equal and positive, both get 100.
                double percentage = (costval == 0) ? 0 : 100;
                holder.recapitalizationBar.setAllBarParameter(percentage, widthtToScale - widthToScaleTab, reComVal, position, currencyUnit);
                holder.commitmentBar.setAllBarParameter(percentage, widthtToScale - widthToScaleTab, costval, position, currencyUnit);
            }
        }
        return row;
    }

    /**
     * Caches the label and the two bars of one row.
     */
    private class BarsHolder {
        private TextView leftLableText;
        private HorizontalBar recapitalizationBar;
        private HorizontalBar commitmentBar;

    }

    /**
     * Looks up the colour resource id for the CATGRY category, stores that id in the field and
     * returns the colour it resolves to.
     */
    private int getBarColor(Context context) {

        commitmentBarColor = BataUtilities.getcommitmentLegend(BataConstants.ApplicationCategories.CATGRY);
        return context.getResources().getColor(commitmentBarColor);

    }
}
