/*
 * Runs the cart, RTO projection and scanned-barcode screens in an extra-large landscape
 * configuration and checks that each screen lays out its lists in separate side-by-side panes with
 * the expected figures. Each test logs in, opens a screen from the home activity, and polls until
 * the lists or texts that fill after opening are present. It then drives clicks and dialogs and
 * checks the values that follow.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.beans.BarCategory;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.MyCartTabActivity;
import com.teldavia.bpsmobile.ui.RTOProjectionTabActivity;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The xlarge-land qualifier makes Robolectric pick extra-large landscape resources, and the first
 * test confirms that the app then reports itself as a tablet.
 */
@Config(qualifiers = "xlarge-land")
public class TabletTest extends AppTestCase {

    /**
     * The same list id lvMycart sits inside several containers, so the lookup is scoped to the
     * container first; an activity-wide lookup would return just one of those lists.
     */
    private static ListView pane(Activity activity, int pane, int list) {
        return (ListView) activity.findViewById(pane).findViewById(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsGendersCategoriesAndItemsSideBySide() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        assertTrue(BataUtilities.isTablet());
        home.findViewById(R.id.view_cart_btn).performClick();
        MyCartTabActivity cart = next(home, MyCartTabActivity.class);
        // The lists are filled after the screen opens, so the test polls until the items pane has
        // both a view and an adapter before it reads any totals.
        waitFor(() -> pane(cart, R.id.flContainer, R.id.lvMycart) != null
                && pane(cart, R.id.flContainer, R.id.lvMycart).getAdapter() != null);
        assertEquals("237,000", text(cart, R.id.mycart_total_value));
        assertEquals("240", text(cart, R.id.mycart_total_items));
        // The gender pane holds two entries, the category pane one and the items pane two, so all
        // three levels are on screen at once.
        assertEquals(2, pane(cart, R.id.flNavContainer, R.id.lvMycart).getAdapter().getCount());
        assertEquals(1, pane(cart, R.id.flNavContainer2, R.id.lvMycart).getAdapter().getCount());
        ListView items = pane(cart, R.id.flContainer, R.id.lvMycart);
        assertEquals(2, items.getAdapter().getCount());

        // remove the brown pair; the totals follow
        items.getOnItemLongClickListener().onItemLongClick(items, null, 1, 1);
        // Long-pressing the second item reveals actions in the right-hand row. The loop keeps the
        // last child that is both visible and enabled; if none is, delete stays null and the click
        // below throws.
        View delete = null;
        for (int i = 0; i < CartTest.rightItems(cart).getChildCount(); i++) {
            if (CartTest.rightItems(cart).getChildAt(i).getVisibility() == View.VISIBLE && CartTest.rightItems(cart).getChildAt(i).isEnabled()) {
                delete = CartTest.rightItems(cart).getChildAt(i);
            }
        }
        delete.performClick();
        waitForDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // The totals change only after the delete completes, so the new value is polled. 237,000 −
        // 205,500 = 31,500 left the cart, along with 240 − 210 = 30 pairs.
        waitFor(() -> "205,500".equals(text(cart, R.id.mycart_total_value)));
        assertEquals("210", text(cart, R.id.mycart_total_items));
    }

    @Test
    public void cartCommitsFromTheItemsPane() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        home.findViewById(R.id.view_cart_btn).performClick();
        MyCartTabActivity cart = next(home, MyCartTabActivity.class);
        waitFor(() -> pane(cart, R.id.flContainer, R.id.lvMycart) != null
                && pane(cart, R.id.flContainer, R.id.lvMycart).getAdapter() != null);
        // Unlike the delete search above, any visible child qualifies here, whether enabled or
        // not, and the last one found is clicked.
        View send = null;
        for (int i = 0; i < CartTest.rightItems(cart).getChildCount(); i++) {
            if (CartTest.rightItems(cart).getChildAt(i).getVisibility() == View.VISIBLE) {
                send = CartTest.rightItems(cart).getChildAt(i);
            }
        }
        send.performClick();
        // Committing shows a confirmation first and then a result dialog. Afterwards the stored
        // commitment status reads as the string "TRUE".
        assertEquals("Once committed, the cart can no longer be changed. Commit now?", waitForDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cart committed", waitForDialog());
        assertEquals("TRUE", UserHelper.getCartCommitmentStatus(cart));
    }

    @Test
    public void projectionShowsFirstGenderThenTheChosenOne() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        home.findViewById(R.id.rto_projection_btn).performClick();
        RTOProjectionTabActivity rto = next(home, RTOProjectionTabActivity.class);
        waitFor(() -> rto.findViewById(R.id.flContainer).findViewById(R.id.bar_chart_list) != null);
        ListView bars = (ListView) rto.findViewById(R.id.flContainer).findViewById(R.id.bar_chart_list);
        // Bar 0 belongs to the gender shown by default. The 0.001 tolerance is there because the
        // committed value is compared as a double.
        assertEquals(315000, ((BarCategory) bars.getAdapter().getItem(0)).getCommitedValue(), 0.001);
        assertEquals(2, pane(rto, R.id.flNavContainer2, R.id.lvMycart).getAdapter().getCount());

        // Clicking the second gender replaces both the category pane and the bars. Both are polled
        // because neither changes at once: the test expects one category named Women Casual and
        // bar 3 at 60.
        shadowOf(pane(rto, R.id.flNavContainer, R.id.lvMycart)).performItemClick(1);
        waitFor(() -> pane(rto, R.id.flNavContainer2, R.id.lvMycart).getAdapter().getCount() == 1
                && "Women Casual".equals(((TextView) pane(rto, R.id.flNavContainer2, R.id.lvMycart).getAdapter()
                        .getView(0, null, pane(rto, R.id.flNavContainer2, R.id.lvMycart)).findViewById(R.id.tvBrand)).getText().toString()));
        waitFor(() -> ((BarCategory) ((ListView) rto.findViewById(R.id.flContainer).findViewById(R.id.bar_chart_list))
                .getAdapter().getItem(3)).getCommitedValue() == 60);
    }

    @Test
    public void scannedCodeShowsTheThreePanes() {
        HomeActivity home = logIn("buyer2", "Shoes@456");
        // Opens the detail screen through the camera launch path with the barcode passed directly,
        // so no scanner is involved.
        DetailViewActivity.launchDetailView(home, DetailViewActivity.CAMERA_LAUNCH, "8901000100101");
        DetailViewActivity detail = next(home, DetailViewActivity.class);
        waitFor(() -> "Oxford Classic".equals(text(detail, R.id.tv_project_name_value)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.article_detail).getVisibility());
        assertEquals("Oxford 12", text(detail, R.id.tv_last_value));
        assertEquals("1999", text(detail, R.id.tv_retail_price_value));
        // The gross margin is expected as text with two decimals and a percent sign.
        assertEquals("47.47%", text(detail, R.id.tv_gross_margin_value));
    }
}
