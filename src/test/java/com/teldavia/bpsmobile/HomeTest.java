/*
 * Robolectric tests of the home screen. They check that logout and back clear the stored user
 * data, and that the cart and scan buttons show a refusal dialog instead of starting anything for
 * a committed or a locked user.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.LoginActivity;
import com.teldavia.bpsmobile.utilities.UserHelper;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    @Test
    public void logoutClearsUserAndOpensLogin() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        home.findViewById(R.id.logout_btn).performClick();
        // Logout finishes home asynchronously, so the test waits before taking the started login
        // activity.
        waitFor(home::isFinishing);
        next(home, LoginActivity.class);
        assertEquals("", UserHelper.getUserID(home));
    }

    @Test
    public void backClearsUser() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back finishes home at once, and the customer ID is cleared along with it.
        assertEquals("", UserHelper.getCustomerID(home));
    }

    private String refusalOf(String name, String password, int button) {
        HomeActivity home = logIn(name, password);
        // Granting camera and storage first means no permission request can explain why nothing
        // starts, so the refusal must come from the user's state.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(button).performClick();
        String message = waitForDialog();
        pressOk();
        // After OK, the refused button has started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        return message;
    }

    @Test
    public void cartAndScanRefusedWhileCommittedOrLocked() {
        String committed = "This feature is unavailable: the cart is already committed";
        String locked = "This feature is currently unavailable: the user is locked";
        assertEquals(committed, refusalOf("committed", "Shoes@111", R.id.view_cart_btn));
        assertEquals(committed, refusalOf("committed", "Shoes@111", R.id.scan_btn));
        assertEquals(locked, refusalOf("locked", "Shoes@000", R.id.view_cart_btn));
        assertEquals(locked, refusalOf("locked", "Shoes@000", R.id.scan_btn));
    }
}
