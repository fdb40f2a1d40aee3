/*
 * Robolectric tests of the projection screen. Each test opens it from home, clicks a gender and
 * then a category, and reads the chart rows' BarCategory values. Private fields of the bar view
 * are read through reflection.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.beans.BarCategory;
import com.teldavia.bpsmobile.charts.HorizontalBar;
import com.teldavia.bpsmobile.fragments.RTOProjectionCategoryListFragment;
import com.teldavia.bpsmobile.fragments.RTOProjectionFragment;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.RTOProjectionActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ProjectionTest extends AppTestCase {

    private static RTOProjectionActivity openProjection(String name, String password) {
        HomeActivity home = logIn(name, password);
        home.findViewById(R.id.rto_projection_btn).performClick();
        return next(home, RTOProjectionActivity.class);
    }

    private static ListView genders(RTOProjectionActivity rto) {
        return (ListView) rto.findViewById(R.id.lvMycart);
    }

    /** The bars of the given category of the first gender. */
    private static ListView bars(RTOProjectionActivity rto, int category) {
        // Each step waits for the previous click's result. The gender list must have an adapter,
        // then the category fragment must be attached, then the projection fragment must be
        // attached with its chart list present.
        waitFor(() -> genders(rto).getAdapter() != null);
        shadowOf(genders(rto)).performItemClick(0);
        waitFor(() -> rto.getSupportFragmentManager().findFragmentByTag("FragmentTag") instanceof RTOProjectionCategoryListFragment);
        // The category list uses the lvMycart id as well, so it is looked up again after the
        // fragment changes.
        shadowOf((ListView) rto.findViewById(R.id.lvMycart)).performItemClick(category);
        waitFor(() -> rto.getSupportFragmentManager().findFragmentByTag("FragmentTag") instanceof RTOProjectionFragment
                && rto.findViewById(R.id.bar_chart_list) != null);
        return (ListView) rto.findViewById(R.id.bar_chart_list);
    }

    private static BarCategory bar(ListView bars, int position) {
        return (BarCategory) bars.getAdapter().getItem(position);
    }

    @Test
    public void barsFollowTheCartsAndTheBudget() throws Exception {
        RTOProjectionActivity rto = openProjection("buyer1", "Shoes@123");
        waitFor(() -> genders(rto).getAdapter() != null);
        assertEquals(3, genders(rto).getAdapter().getCount());
        TextView menOrders = (TextView) genders(rto).getAdapter().getView(0, null, genders(rto)).findViewById(R.id.tv_order);
        // The Men row counts 350 orders, while its first category alone shows 300.
        assertEquals("350", menOrders.getText().toString());

        ListView bars = bars(rto, 0);
        assertEquals("300 Orders", ((TextView) rto.findViewById(R.id.tv_category_quantity_price)).getText().toString());
        assertEquals(4, bars.getAdapter().getCount());
        assertEquals(315000, bar(bars, 0).getCommitedValue(), 0.001);
        assertEquals(315000, bar(bars, 0).getRecapitilizationValue(), 0.001);
        assertEquals(599700, bar(bars, 1).getCommitedValue(), 0.001);
        assertEquals(47.47, bar(bars, 2).getCommitedValue(), 0.001);
        assertEquals(45, bar(bars, 2).getRecapitilizationValue(), 0.001);
        assertEquals(300, bar(bars, 3).getCommitedValue(), 0.001);

        // a bar's length follows its values when its row is bound again, and its label sits inside it
        View row = bars.getChildAt(0);
        HorizontalBar budgetBar = (HorizontalBar) row.findViewById(R.id.bar_cost_moderate_risk);
        // The bar's private y equals its height, which is what keeps the label inside the bar.
        assertEquals(budgetBar.getHeight(), (float) ReflectionHelpers.getField(budgetBar, "y"), 0.001);
        // Rebinding row 0 with position 2's data moves the bar's x to 94 times its xScale.
        bars.getAdapter().getView(2, row, bars);
        assertEquals(94 * (float) ReflectionHelpers.getField(budgetBar, "xScale"), (float) ReflectionHelpers.getField(budgetBar, "x"), 0.001);

        // another buyer of the customer removes 120 pairs of the category from his cart
        removeFromStandIn("U5", "100102");

        // After the other buyer's removal, a fresh projection drops from 315000 to 189000 and from
        // 300 to 180 pairs. That is 120 pairs fewer at 1050 each, since 315000 / 300 = 1050 and
        // 180 × 1050 = 189000.
        ListView after = bars(openProjection("buyer1", "Shoes@123"), 0);
        assertEquals(189000, bar(after, 0).getCommitedValue(), 0.001);
        assertEquals(180, bar(after, 3).getCommitedValue(), 0.001);
    }

    @Test
    public void barWithoutBudgetShowsNoAchievement() {
        // Men Sports has a cost budget but a zero one for its retail value
        ListView bars = bars(openProjection("buyer1", "Shoes@123"), 1);
        // 50 × 1400 = 70000, and 70000 / 560000 × 100 = 12.5 percent.
        assertEquals(50 * 1400 / 560000.0 * 100, bar(bars, 0).getAchievedPercentage(), 0.001);
        // A zero budget yields 0 percent instead of a division result.
        assertEquals(0, bar(bars, 1).getAchievedPercentage(), 0.001);
    }

    @Test
    public void noBudgetShowsNoDataDialog() {
        openProjection("outlet", "Shoes@333");
        // The outlet user has no budget, so only the dialog appears.
        assertEquals("No projection data is available", waitForDialog());
    }
}
