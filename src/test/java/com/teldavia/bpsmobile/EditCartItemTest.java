/*
 * Robolectric tests of the cart-item editor. The first test starts at home, goes through the cart
 * and the detail view into the editor, and sets a total, a delivery date, a comment and a size
 * split. It then passes each activity's result back to its caller and checks the cart row, the
 * header and the stored item. A second test builds items from JSON with Gson, launches the editor
 * directly and checks each refusal toast. A third test checks the check mark's padding at hdpi.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldavia.bpsmobile.beans.ItemDetails;
import com.teldavia.bpsmobile.fragments.CartQuantityDetailsFragment;
import com.teldavia.bpsmobile.fragments.EditViewFragment;
import com.teldavia.bpsmobile.fragments.NumberInputFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.EditViewActivity;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.MyCartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditCartItemTest extends AppTestCase {

    /**
     * Polls until the fragment under "FragmentTag" is of the given class. While no fragment is
     * attached, findFragmentByTag gives null and isInstance(null) is false, so the wait keeps
     * going instead of failing early.
     */
    private static void waitForFragment(android.support.v4.app.FragmentActivity activity, Class<?> fragment) {
        waitFor(() -> fragment.isInstance(activity.getSupportFragmentManager().findFragmentByTag("FragmentTag")));
    }

    /**
     * The check mark is taken as the last child of the right-hand action items, so adding an
     * action item after it would change which view gets clicked.
     */
    private static View checkMark(Activity activity) {
        ViewGroup right = CartTest.rightItems(activity);
        return right.getChildAt(right.getChildCount() - 1);
    }

    /** Presses the keypad's keys, named by their text, then OK. */
    private static void type(Activity activity, String keys) {
        // Nine deletes clear what the keypad already shows, such as the "150" loaded for the item,
        // before the new digits go in.
        for (int i = 0; i < 9; i++) {
            activity.findViewById(R.id.del).performClick();
        }
        for (char key : keys.toCharArray()) {
            // The digit 0 maps to num10. Any other digit is looked up by name, so '5' resolves to
            // the id named num5. A character with no such id gives 0, so findViewById returns null
            // and the click fails.
            int id = key == '0' ? R.id.num10 : activity.getResources().getIdentifier("num" + key, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.ok).performClick();
        // Idling runs the work that OK posted, so the caller's wait for the quantity fragment can
        // succeed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself, then its children in order, and returns the
     * first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new row from the adapter instead of taking the on-screen child. Its seek bar still
     * reports progress changes, and the test reads their effect in the etSelected text.
     */
    private static SeekBar sizeBar(EditViewActivity edit, int position) {
        ListView sizes = (ListView) edit.findViewById(R.id.lvSeek);
        return (SeekBar) sizes.getAdapter().getView(position, null, sizes).findViewById(R.id.sbSize);
    }

    @Test
    public void editLandsInTheStandInAndTheCartShowsIt() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        home.findViewById(R.id.view_cart_btn).performClick();
        ActivityController<MyCartActivity> cartController = nextController(home, MyCartActivity.class);
        MyCartActivity cart = cartController.get();
        CartTest.openFirstItems(cart);
        shadowOf(CartTest.list(cart)).performItemClick(0);

        // Each request intent is kept before next() takes the started activity, so the later
        // receiveResult calls can name the request they answer.
        Intent detailIntent = shadowOf(cart).peekNextStartedActivityForResult().intent;
        DetailViewActivity detail = next(cart, DetailViewActivity.class);
        waitFor(() -> DetailViewTest.actionBarText(detail).contains("821-4001-BLACK"));
        detail.findViewById(R.id.btn_add_to_cart).performClick();
        Intent editIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        EditViewActivity edit = next(detail, EditViewActivity.class);
        waitForFragment(edit, CartQuantityDetailsFragment.class);
        assertEquals("150", ((TextView) edit.findViewById(R.id.text_quantity)).getText().toString());

        // total on the keypad
        edit.findViewById(R.id.text_quantity).performClick();
        waitForFragment(edit, NumberInputFragment.class);
        // The total goes from 150 to 200. The sizes already sum to 150, so the split screen below
        // reports "Remaining : 50". Setting size row 4 to 120 gives a sum of 270, which is
        // "Exceeded : 70", so row 4 was 0 before. Setting it to 50 makes the sum exactly 200, and
        // the update is accepted.
        type(edit, "200");
        waitForFragment(edit, CartQuantityDetailsFragment.class);
        assertEquals("200", ((TextView) edit.findViewById(R.id.text_quantity)).getText().toString());

        // delivery date, picked ten days after the earliest one the picker allows
        edit.findViewById(R.id.btn_view_date).performClick();
        // The picker sits inside the latest dialog's window. Its minimum date plus ten days gives
        // a date the picker allows.
        DatePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(picker.getMinDate());
        date.add(java.util.Calendar.DATE, 10);
        picker.updateDate(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH), date.get(java.util.Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);

        // comment
        edit.findViewById(R.id.btn_view_comment).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Two lots – दो लॉट");
        press(DialogInterface.BUTTON_POSITIVE);

        // The first press on the check mark leaves the quantity details for the size split in
        // EditViewFragment.
        checkMark(edit).performClick();
        waitForFragment(edit, EditViewFragment.class);
        assertEquals("Remaining : 50", ((TextView) edit.findViewById(R.id.etSelected)).getText().toString());
        checkMark(edit).performClick();
        assertEquals("Selected quantity is less", ShadowToast.getTextOfLatestToast());
        sizeBar(edit, 4).setProgress(120);
        assertEquals("Exceeded : 70", ((TextView) edit.findViewById(R.id.etSelected)).getText().toString());
        checkMark(edit).performClick();
        assertEquals("Selected quantity is more", ShadowToast.getTextOfLatestToast());
        sizeBar(edit, 4).setProgress(50);
        checkMark(edit).performClick();
        assertEquals("Cart item updated", waitForDialog());
        pressOk();

        // result 200 goes back through the detail view to the cart
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        cartController.pause();
        shadowOf(cart).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        cartController.resume();
        waitFor(() -> "Quantity: 200".equals(CartTest.text(CartTest.row(CartTest.list(cart), 0), R.id.tvQuantity)));
        // The header counts 230 items with this item now at 200.
        assertEquals("241,500 INR | 230 Items", ((TextView) cart.findViewById(R.id.tv_category_quantity_price)).getText().toString());

        // The first item of the first category of the first gender is the row that was clicked at
        // position 0.
        ItemDetails stored = cart.getMyCartList().getGenderList().get(0).getCategoryList().get(0).getItemList().get(0);
        assertEquals("Two lots – दो लॉट", stored.getItemDetailInformation().getRemark());
        // The date is stored as midnight of the picked day in yyyy-MM-dd 00:00:00 form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(date.getTime()),
                stored.getItemDetailInformation().getDeliveryDate());
        assertEquals("50", stored.getSizeList().get(4).getSizeRatio());
    }

    /**
     * Launches the editor as if from the cart, with MY_CART_LAUNCH under "Launchcode" and the
     * parsed item as "selected_item", and waits for the quantity fragment.
     */
    private static EditViewActivity editItem(String json) {
        ItemDetails item = new Gson().fromJson(json, ItemDetails.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditViewActivity.class);
        intent.putExtra("Launchcode", DetailViewActivity.MY_CART_LAUNCH);
        intent.putExtra("selected_item", item);
        EditViewActivity edit = Robolectric.buildActivity(EditViewActivity.class, intent).setup().get();
        waitForFragment(edit, CartQuantityDetailsFragment.class);
        return edit;
    }

    /**
     * The three %s slots take two size ratios and a delivery date, each filled with a quoted value
     * or a bare null. Gson's fromJson reads leniently, so the single quotes parse.
     */
    private static final String ITEM = "{'sizeList': [{'size': '7', 'sizeRatio': %s}, {'size': '8', 'sizeRatio': %s}],"
            + " 'articleDetailInformation': {'cfsArtNo': '821-4001', 'genderName': 'Men'},"
            + " 'itemDetailInformation': {'itemId': '100101', 'deliveryDate': %s}}";

    @Test
    public void quantityScreenRefusals() {
        logIn("buyer1", "Shoes@123");
        // A null date is refused with one message, a past date with another. Null ratios show the
        // placeholder total and are refused as well.
        EditViewActivity noDate = editItem(String.format(ITEM, "'10'", "'20'", "null"));
        checkMark(noDate).performClick();
        assertEquals("Please select delivery date", ShadowToast.getTextOfLatestToast());

        EditViewActivity pastDate = editItem(String.format(ITEM, "'10'", "'20'", "'2020-01-10 00:00:00'"));
        checkMark(pastDate).performClick();
        assertEquals("Please enter a future delivery date", ShadowToast.getTextOfLatestToast());

        EditViewActivity noQuantity = editItem(String.format(ITEM, "null", "null", "'2099-01-10 00:00:00'"));
        assertEquals("Select Total Quantity", ((TextView) noQuantity.findViewById(R.id.text_quantity)).getText().toString());
        checkMark(noQuantity).performClick();
        assertEquals("Please select the total quantity", ShadowToast.getTextOfLatestToast());

        // a date without its time shows the placeholder, and the picker still opens on it
        EditViewActivity dateOnly = editItem(String.format(ITEM, "'10'", "'20'", "'2099-01-10'"));
        assertEquals("Delivery Date", ((TextView) dateOnly.findViewById(R.id.text_date)).getText().toString());
        dateOnly.findViewById(R.id.btn_view_date).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class));
        press(DialogInterface.BUTTON_NEGATIVE);
        checkMark(dateOnly).performClick();
        assertEquals("Please enter a future delivery date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void actionItemsFollowTheScreenDensity() {
        logIn("buyer1", "Shoes@123");
        EditViewActivity edit = editItem(String.format(ITEM, "'10'", "'20'", "null"));
        // 15 dp at a density of 1.5
        assertEquals(23, checkMark(edit).getPaddingRight());
    }
}
