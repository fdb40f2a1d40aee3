/*
 * Drives the cart screens through the real UI against the test server, whose data AppTestCase
 * restores before each test. The flows are: opening the cart from home, moving from gender to
 * category to items, removing items and committing. Each test relies on the server's fixed carts
 * for its users: buyer1 has a Men gender, buyer3's commit falls under the minimum order, and
 * outlet has an empty cart.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.bpsmobile.fragments.MyCartBrandItemsListFragment;
import com.teldavia.bpsmobile.fragments.MyCartBrandsFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.MyCartActivity;
import com.teldavia.bpsmobile.utilities.UserHelper;

import org.junit.Test;

public class CartTest extends AppTestCase {

    /**
     * Each call logs in again through the login screen and opens a new cart activity. A second
     * call in one test therefore shows the server's current state, not what the first screen held.
     */
    static MyCartActivity openCart(String name, String password) {
        HomeActivity home = logIn(name, password);
        home.findViewById(R.id.view_cart_btn).performClick();
        return next(home, MyCartActivity.class);
    }

    /**
     * The same list id shows genders, then categories, then items as the fragments swap. Callers
     * therefore fetch it again instead of holding a reference.
     */
    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lvMycart);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The action items on the right of the action bar. */
    static ViewGroup rightItems(Activity activity) {
        // Tests take the last child of this group as the screen's main action: delete on the items
        // screen, send on the genders screen.
        return (ViewGroup) activity.getActionBar().getCustomView().findViewById(R.id.llRight);
    }

    static void waitForFragment(MyCartActivity cart, Class<?> fragment) {
        // Waits until two things hold: the fragment under "FragmentTag" is the expected class, and
        // its list has an adapter. The fragment can be in place before its data arrives.
        waitFor(() -> fragment.isInstance(cart.getSupportFragmentManager().findFragmentByTag("FragmentTag"))
                && list(cart) != null && list(cart).getAdapter() != null);
    }

    /** Opens the items of the first category of the first gender. */
    static void openFirstItems(MyCartActivity cart) {
        waitFor(() -> list(cart).getAdapter() != null);
        // Position 0 is first the first gender; after the swap, the second click at position 0
        // picks the first category.
        shadowOf(list(cart)).performItemClick(0);
        waitForFragment(cart, MyCartBrandsFragment.class);
        shadowOf(list(cart)).performItemClick(0);
        waitForFragment(cart, MyCartBrandItemsListFragment.class);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter rather than reading an on-screen child, so no layout
        // pass is needed.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void cartListsGendersCategoriesAndItemsWithTotals() {
        MyCartActivity cart = openCart("buyer1", "Shoes@123");
        waitFor(() -> list(cart).getAdapter() != null);
        assertEquals(2, list(cart).getAdapter().getCount());
        View men = row(list(cart), 0);
        assertEquals("Men", text(men, R.id.tvGender));
        // The Men totals: 180 items for 189,000 INR. The removal test below brings them to 150
        // items and 157,500 INR.
        assertEquals("180 Items", text(men, R.id.tv_quantity));
        assertEquals("189,000 INR", text(men, R.id.tv_order));

        shadowOf(list(cart)).performItemClick(0);
        waitForFragment(cart, MyCartBrandsFragment.class);
        // The category header shows cost, then count, joined by " | ". It matches the Men row, so
        // all 180 Men items are in this one category.
        assertEquals("189,000 INR | 180 Items", ((TextView) cart.findViewById(R.id.tv_category_quantity_price)).getText().toString());
        assertEquals("Men Formal", text(row(list(cart), 0), R.id.tvBrand));

        shadowOf(list(cart)).performItemClick(0);
        waitForFragment(cart, MyCartBrandItemsListFragment.class);
        assertEquals(2, list(cart).getAdapter().getCount());
        View item = row(list(cart), 0);
        assertEquals("821-4001-BLACK", text(item, R.id.tvProductName));
        // This first item accounts for 150 of the category's 180 items, which leaves 30 for the
        // second item.
        assertEquals("Quantity: 150", text(item, R.id.tvQuantity));
    }

    @Test
    public void removingAnItemUpdatesListAndTotals() {
        MyCartActivity cart = openCart("buyer1", "Shoes@123");
        openFirstItems(cart);

        ListView items = list(cart);
        // The long press on position 1 selects the second item and shows the delete action. The
        // listener is called directly, with a null view.
        items.getOnItemLongClickListener().onItemLongClick(items, null, 1, 1);
        View delete = rightItems(cart).getChildAt(rightItems(cart).getChildCount() - 1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("Remove the selected items from the cart?", waitForDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirmation is followed by a result dialog. press records the dialog it closed, so
        // waitForDialog does not return it again.
        assertEquals("Items removed from the cart", waitForDialog());
        pressOk();
        assertEquals(1, list(cart).getAdapter().getCount());
        assertEquals("821-4001-BLACK", text(row(list(cart), 0), R.id.tvProductName));
        // 189,000 minus 31,500 gives 157,500, and 180 minus 30 gives 150. The totals are
        // recomputed after the removal.
        assertEquals("157,500 INR | 150 Items", ((TextView) cart.findViewById(R.id.tv_category_quantity_price)).getText().toString());

        // the stand-in no longer holds it
        MyCartActivity again = openCart("buyer1", "Shoes@123");
        waitFor(() -> list(again).getAdapter() != null);
        // A new session also shows 150 items, so the removal reached the server and was not only
        // applied to the local list.
        assertEquals("150 Items", text(row(list(again), 0), R.id.tv_quantity));
    }

    @Test
    public void removingAnItemAlreadyGoneClearsTheSelection() throws Exception {
        MyCartActivity cart = openCart("buyer1", "Shoes@123");
        openFirstItems(cart);

        ListView items = list(cart);
        items.getOnItemLongClickListener().onItemLongClick(items, null, 1, 1);
        // Deletes item 100102 of U1 directly on the server, so the app's delete asks for an item
        // that is already gone.
        removeFromStandIn("U1", "100102");
        rightItems(cart).getChildAt(rightItems(cart).getChildCount() - 1).performClick();
        waitForDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // When the item is already gone, the server's answer comes back as the empty-cart message
        // rather than the removal message.
        assertEquals("There are no items in the cart", waitForDialog());
        pressOk();
        // nothing stays selected: a tap opens the item again
        shadowOf(items).performItemClick(0);
        // The tap opens the detail view instead of toggling a selection, which shows that the
        // selection was cleared.
        assertEquals(DetailViewActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the cart, presses send and confirms. It returns the text of the result dialog and
     * leaves that dialog open for the caller.
     */
    private String commit(String name, String password) {
        MyCartActivity cart = openCart(name, password);
        waitFor(() -> list(cart).getAdapter() != null);
        View send = rightItems(cart).getChildAt(rightItems(cart).getChildCount() - 1);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals("Once committed, the cart can no longer be changed. Commit now?", waitForDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        return waitForDialog();
    }

    @Test
    public void committingSavesCommitmentAndHomeThenRefuses() {
        assertEquals("Cart committed", commit("buyer1", "Shoes@123"));
        pressOk();
        HomeActivity home = logIn("buyer1", "Shoes@123");
        // After a commit, the next login stores the commitment status "TRUE". From then on the
        // cart button shows a refusal instead of opening the cart.
        assertEquals("TRUE", UserHelper.getCartCommitmentStatus(home));
        home.findViewById(R.id.view_cart_btn).performClick();
        assertEquals("This feature is unavailable: the cart is already committed", waitForDialog());
    }

    @Test
    public void commitUnderMinimumOrderListsTheArticles() {
        // The refused commit lists the article ids as a Java list prints, in brackets separated by
        // ", ". The stored status stays "FALSE".
        assertEquals("These articles are below their minimum order quantity:\n[A1002, A3001]", commit("buyer3", "Shoes@789"));
        pressOk();
        HomeActivity home = logIn("buyer3", "Shoes@789");
        assertEquals("FALSE", UserHelper.getCartCommitmentStatus(home));
    }

    @Test
    public void emptyCartShowsDialogAndSendIsHiddenOutsideTheWindow() {
        MyCartActivity cart = openCart("outlet", "Shoes@333");
        assertEquals("There are no items in the cart", waitForDialog());
        View send = rightItems(cart).getChildAt(rightItems(cart).getChildCount() - 1);
        // The empty-cart dialog appears at once, the send action is GONE, and pressing OK finishes
        // the cart activity.
        assertEquals(View.GONE, send.getVisibility());
        pressOk();
        assertTrue(cart.isFinishing());
    }
}
