package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.LoginActivity;
import com.teldavia.bpsmobile.ui.SplashActivity;
import com.teldavia.bpsmobile.utilities.UnhandledExceptionHandler;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {

    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, LoginActivity.class);
        // the crash logger stays off under its flag: the application's handler is still the default
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnhandledExceptionHandler);
    }

    @Test
    public void buyerLogsInAndHomeOpens() {
        HomeActivity home = logIn("buyer1", "Shoes@123");
        assertEquals("U1", UserHelper.getUserID(home));
        assertEquals("C100", UserHelper.getCustomerID(home));
        assertEquals("FALSE", UserHelper.getCartCommitmentStatus(home));
    }

    private String refusal(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(name);
        ((TextView) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        String message = waitForDialog();
        assertFalse(login.isFinishing());
        pressOk();
        return message;
    }

    @Test
    public void loginRefusals() {
        assertEquals("Please enter the user name", refusal(" ", "x"));
        assertEquals("Please enter the password", refusal("buyer1", ""));
        assertEquals("Authentication failed: wrong user name or password", refusal("buyer1", "wrong"));
        assertEquals("User not found", refusal("nobody", "x"));
        assertEquals("You do not have the privilege to use this application", refusal("viewer", "Shoes@222"));
        assertEquals("", UserHelper.getUserID(Robolectric.buildActivity(LoginActivity.class).get()));
    }
}
