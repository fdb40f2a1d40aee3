/*
 * Checks the item detail screen against the test server. It starts the detail view as buyer2 with
 * a barcode, through the same launch call the camera scanner makes, so no camera is used. It
 * covers the picture gallery and its thumbnail strip, the article detail fragment and the way back
 * from it, the colour palette, the image viewer, quick add to the cart, and an unknown code.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.teldavia.bpsmobile.fragments.ArticleDetailFragment;
import com.teldavia.bpsmobile.fragments.DetailViewFragment;
import com.teldavia.bpsmobile.fragments.ImageViewerFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class DetailViewTest extends AppTestCase {

    /**
     * Logs in again each time, then asks the home activity to start the detail view and starts it
     * from that intent.
     */
    private DetailViewActivity scan(String barcode) {
        HomeActivity home = logIn("buyer2", "Shoes@456");
        DetailViewActivity.launchDetailView(home, DetailViewActivity.CAMERA_LAUNCH, barcode);
        return next(home, DetailViewActivity.class);
    }

    /** The texts shown in the action bar's custom view. */
    static String actionBarText(android.app.Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getActionBar().getCustomView(), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|'. Buttons
     * extend TextView, so their labels count too. A test can then look for an item name whatever
     * the action bar's layout is.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void scannedItemShowsDetailsPicturesAndRows() {
        DetailViewActivity detail = scan("8901000100101");
        // The item name reaches the action bar only after the barcode lookup answers, so waitFor
        // keeps the main looper running until then.
        waitFor(() -> actionBarText(detail).contains("821-4001-BLACK"));
        assertEquals("Men Formal", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        ViewPager pager = (ViewPager) detail.findViewById(R.id._viewPager);
        // The black colour has two pictures, and the gallery and the thumbnail strip each hold one
        // entry per picture.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup thumbs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.scrollView)).getChildAt(0);
        assertEquals(2, thumbs.getChildCount());
        ImageView thumb = (ImageView) thumbs.getChildAt(1).findViewById(R.id.product_thumb);
        // the picture fetched from the stand-in, not the 64 px place holder
        waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() != 64);

        // the thumbnail strip and the gallery move together
        thumb.performClick();
        // Clicking the second thumbnail moves the gallery to page 1 straight away, with no wait.
        assertEquals(1, pager.getCurrentItem());

        ListView rows = (ListView) detail.findViewById(R.id.article_list);
        shadowOf(rows).performItemClick(0);
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FragmentTag") instanceof ArticleDetailFragment);
        assertEquals("Oxford Classic", ((TextView) detail.findViewById(R.id.tv_project_name_value)).getText().toString());
        // The first article row opens ArticleDetailFragment under the same "FragmentTag" tag,
        // showing the article's project name and its minimum order quantity.
        assertEquals("100", ((TextView) detail.findViewById(R.id.tv_min_qty_value)).getText().toString());
        detail.onBackPressed();
        // This is checked without waitFor, so the back press must restore DetailViewFragment at
        // once.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("FragmentTag") instanceof DetailViewFragment);
    }

    @Test
    public void paletteSwitchesToTheOtherColour() {
        DetailViewActivity detail = scan("8901000100101");
        waitFor(() -> actionBarText(detail).contains("821-4001-BLACK"));
        View palette = detail.getActionBar().getCustomView().findViewById(R.id.llRight);
        ((ViewGroup) palette).getChildAt(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // Choosing the second entry switches the screen to the brown colour, which has one
        // picture.
        assertTrue(actionBarText(detail).contains("821-4001-BROWN"));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id._viewPager)).getAdapter().getCount());
    }

    @Test
    public void pictureOpensImageViewer() {
        DetailViewActivity detail = scan("8901000100101");
        waitFor(() -> actionBarText(detail).contains("821-4001-BLACK"));
        ViewPager pager = (ViewPager) detail.findViewById(R.id._viewPager);
        // A tap on the gallery's first page replaces the detail fragment with ImageViewerFragment.
        pager.getChildAt(0).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FragmentTag") instanceof ImageViewerFragment);
    }

    @Test
    public void quickAddAddsThenFindsItAlreadyInTheCart() {
        DetailViewActivity detail = scan("8901000100201");
        waitFor(() -> actionBarText(detail).contains("821-5002-WHITE"));
        detail.findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("Item added to the cart. Do you want to stay on this item?", waitForDialog());
        pressOk();
        detail.findViewById(R.id.btn_add_to_cart).performClick();
        // The server keeps the first add within the test, so the second press finds the item
        // already in the cart. The data reset before each test means the item starts outside the
        // cart on every run.
        assertEquals("This item is already in the cart. Do you want to stay on this item?", waitForDialog());
    }

    @Test
    public void unknownBarcodeShowsNotFound() {
        DetailViewActivity detail = scan("0000000000000");
        assertEquals("Item not found", waitForDialog());
        pressOk();
        // An unknown code shows "Item not found", and pressing OK finishes the detail activity.
        assertTrue(detail.isFinishing());
    }
}
