/*
 * Shows the RTO projection for one category as four budget-versus-actual bars plus an orders
 * header. onCreateView reads the category bean, lower-cased gender and currency unit from the
 * fragment arguments, then initControls builds the phone-only background and, when arguments
 * exist, the header views before the bar list. That order matters: getBarCategoriesValue writes
 * the pairs count through setHeaderOrders into text views that initRtoProjectionViews finds, and
 * initRtoProjectionViews also swaps genderSelected for its alternate name before the adapter
 * receives it. On phones, onResume starts a background animation that onStop cancels.
 */
package com.teldavia.bpsmobile.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.adapters.RTOProjectionBarsAdapter;
import com.teldavia.bpsmobile.beans.BarCategory;
import com.teldavia.bpsmobile.beans.RTOCategoryBean;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.imagecache.ImageLoader;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.util.ArrayList;
import java.util.List;

public class RTOProjectionFragment extends BaseFragment {

    private String genderSelected = "";
    private RTOCategoryBean categoriesBean;
    private View viewToAnimate;
    private View bgImage;
    private ImageLoader imageLoader;
    private ImageView categoryImage;
    private TextView quantityCostText;
    private TextView ordersCountText;
    private View commitmentLegendView;

    private String currencyUnit;

    @Override
    public int getActionBarTitleStringResource() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rto_projection_fragment, null);

        if (getArguments() != null) {
            categoriesBean = (RTOCategoryBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_CATEGORY);
            // The gender is lower-cased here because setCommitmentLegendColorState later builds a
            // drawable resource name from it.
            genderSelected = getArguments().getString(BataConstants.IntentKeys.SELECTED_GENDER).toLowerCase();
            currencyUnit = getArguments().getString(BataConstants.IntentKeys.RTO_CURRENCY_UNIT);
        }

        initControls(view);

        return view;
    }

    private void initControls(View view){

        if(!BataUtilities.isTablet()) {
            setUpBgImages(view);
        }

        if (getArguments() != null) {
            initRtoProjectionViews(view);
            initRtoBarGraphs(view);
        }
    }

    private void initRtoBarGraphs(View view) {
        // The legend is made visible only on this path, which runs only when arguments are
        // present.
        view.findViewById(R.id.charts_legend).setVisibility(View.VISIBLE);
        ListView lvRTOBarGrpahs = (ListView) view.findViewById(R.id.bar_chart_list);

        List<BarCategory> barCategories = getBarCategoriesValue();
        RTOProjectionBarsAdapter rtoAdapter = new RTOProjectionBarsAdapter(mContext, R.id.text_view_costvalues, genderSelected, barCategories, currencyUnit);
        lvRTOBarGrpahs.setAdapter(rtoAdapter);

    }

    /**
     * Builds one BarCategory per metric, each holding budget, actual and percent of budget
     * reached. It also fills the orders header as a side effect.
     */
    private List<BarCategory> getBarCategoriesValue(){
        List<BarCategory> barCategories = new ArrayList<>();

        // With no bean or projection the list stays empty, and setHeaderOrders is never called, so
        // the orders text keeps its layout default.
        if(categoriesBean == null || categoriesBean.getRtoProjection()==null)
            return barCategories;

        // Percentage of budget reached; 0 when a budget is not positive
        double maxValue=0.0;
        // Each value arrives as a string; a null field counts as 0.0, and any other string goes
        // straight to Double.parseDouble.
        double budgetedCost = categoriesBean.getRtoProjection().getBudgetedCostValue()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getBudgetedCostValue()):0.0;
        double costValue = categoriesBean.getRtoProjection().getCostValue()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getCostValue()):0.0;

         // maxValue already starts at 0.0, so this first metric needs no else branch. For example,
         // cost 750 against budget 1000 gives 75.0, and cost 1200 gives 120.0, so values above 100
         // are passed on unchanged.
         if (budgetedCost>0)
             maxValue =  costValue / budgetedCost * 100;
        barCategories.add(new BarCategory("COST\nVALUES", budgetedCost, costValue, maxValue));

        double budgetedRetail  = categoriesBean.getRtoProjection().getBudgetedRetailValue()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getBudgetedRetailValue()):0.0;
        double retailValue = categoriesBean.getRtoProjection().getRetailValue()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getRetailValue()):0.0;
        // maxValue is reused from the previous metric, so the else branch must reset it or a zero
        // budget would inherit the cost percentage.
        if (budgetedRetail>0)
            maxValue = retailValue / budgetedRetail * 100;
        else
            maxValue = 0;

        barCategories.add(new BarCategory("RETAIL\nVALUES", budgetedRetail, retailValue, maxValue));

        double budgetedGrossMargin = categoriesBean.getRtoProjection().getBudgetedGrossMargin()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getBudgetedGrossMargin()):0.0;
        double grossMargin = categoriesBean.getRtoProjection().getGrossMargin()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getGrossMargin()):0.0;
        if (budgetedGrossMargin>0)
            maxValue = grossMargin / budgetedGrossMargin * 100;
        else
            maxValue = 0;

        barCategories.add(new BarCategory("GROSS\nMARGIN", budgetedGrossMargin, grossMargin, maxValue));

        double budgetedPairs  = categoriesBean.getRtoProjection().getBudgetedPairs()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getBudgetedPairs()):0.0;
        double pairs = categoriesBean.getRtoProjection().getPairs()!=null?
                Double.parseDouble(categoriesBean.getRtoProjection().getPairs()):0.0;
        // A zero or negative pairs budget yields 0, which also avoids dividing by zero.
        if (budgetedPairs>0)
            maxValue = pairs / budgetedPairs * 100;
        else
            maxValue = 0;
        barCategories.add(new BarCategory("PAIRS\nMARGIN", budgetedPairs, pairs, maxValue));

        // The actual pairs count, not the budgeted one, becomes the header's order count.
        setHeaderOrders(pairs);

        return barCategories;
    }

    private void setHeaderOrders(double orders){
        // On tablets the count shows in ordersCountText. On phones it moves into quantityCostText,
        // and ordersCountText is made INVISIBLE, so it keeps its layout space.
        ordersCountText.setText(BataUtilities.getCommaSeperatedNumber(orders) + " Orders");
        if(!BataUtilities.isTablet()) {
            quantityCostText.setText(BataUtilities.getCommaSeperatedNumber(orders) + " Orders");
            ordersCountText.setVisibility(View.INVISIBLE);
        }
    }

    private void initRtoProjectionViews(View view){

        if(!BataUtilities.isTablet()){
            // quantityCostText is looked up only on phones and stays null on tablets, which
            // matches setHeaderOrders touching it only on phones.
            quantityCostText = (TextView) view.findViewById(R.id.tv_category_quantity_price);
        }

        commitmentLegendView = view.findViewById(R.id.commitment_btn_img);
        ordersCountText = (TextView) view.findViewById(R.id.text_orders);
        // The typeface is loaded from the assets folder every time the view is built.
        Typeface typeFace=Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/Avenir.ttf");
        ordersCountText.setTypeface(typeFace, Typeface.BOLD);
        // This reassigns genderSelected, and initRtoBarGraphs runs afterwards, so the bar adapter
        // receives the alternate gender name.
        setCommitmentLegendColorState();
    }

    private void setUpBgImages(View view){
        bgImage = view.findViewById(R.id.screen_bg);
        View viewBrandContainer = view.findViewById(R.id.view_brand_container);
        viewToAnimate = view.findViewById(R.id.horizontal_scroll);

        setUpCategoryImage(view);
		// The blurred category background goes on the scroll view, which the next lines also style
		// and make untouchable.
		BataUtilities.selectBgImageBlurred(BataConstants.ApplicationCategories.CATGRY, viewToAnimate);

        viewBrandContainer.setBackgroundResource(BataUtilities.getNavigationBackground(BataConstants.ApplicationCategories.CATGRY));

        BataUtilities.disableViewTouch(viewToAnimate);
    }

    private void setUpCategoryImage(View view){
        imageLoader = new ImageLoader(mContext);
        categoryImage = (ImageView) view.findViewById(R.id.view_brand_btn);

        if(getArguments()!=null) {
            // The category bean is read again from the arguments, the same value onCreateView
            // already set. An image is requested only when the bean has a URL.
            categoriesBean = (RTOCategoryBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_CATEGORY);
            if (categoriesBean!=null && categoriesBean.getCategoryImageUrl()!=null)
                imageLoader.DisplayImage(categoriesBean.getCategoryImageUrl(), categoryImage,false);
            }
    }

    private void setCommitmentLegendColorState() {
        genderSelected = BataUtilities.getAlternateGenderName(genderSelected);

        //Get resource ID against Name
        int resourceId = BataUtilities.getResourceIdByName(mContext.getApplicationContext(), "rto_commitment_" + genderSelected, "drawable");

        // A non-positive id means no drawable matched, so the generic legend image is used
        // instead.
        if (resourceId <= 0)
            resourceId = R.drawable.rto_commitment_all;

        commitmentLegendView.setBackgroundResource(resourceId);
    }

    @Override
    public void onResume() {
        if(!BataUtilities.isTablet()) {
            // bgImage is assigned only on phones in setUpBgImages, so the animation is started
            // only under the same check.
            AnimationHelper.initHomeBgAnimation(bgImage);
        }
        super.onResume();
    }

    @Override
    public void onStop() {

        if(!BataUtilities.isTablet()) {
            // This cancels the animation started in onResume; both methods use the same phone-only
            // check, so bgImage is set here.
            bgImage.getAnimation().cancel();
            bgImage.clearAnimation();
        }
        super.onStop();

    }

    @Override
    public String getActionBarTitleString() {
        String title = "";

        // Tablets use a fixed title; phones use the selected category's name from the arguments,
        // or an empty title when there are none.
        if (BataUtilities.isTablet())
            return "RTO Projection";

        if (getArguments() != null) {
            categoriesBean = (RTOCategoryBean) getArguments().getSerializable(BataConstants.IntentKeys.RTO_SELECTED_CATEGORY);
            title = categoriesBean.getCategoryName();
        }

        return title;
    }

    @Override
    public int getActionBarIconResource() {
        return 0;
    }
}
