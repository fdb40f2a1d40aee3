package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teldavia.bpsmobile.standin.StandInServer;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.LoginActivity;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the server stand-in, started once on a free loopback
 * port and put back to its data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static StandInServer standIn;

    @Before
    public void startStandIn() throws Exception {
        if (standIn == null) {
            standIn = new StandInServer(0);
            System.setProperty("bps.server", standIn.getUrl());
        }
        standIn.reset();
        pressed = null;
        UserHelper.clearUserData(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, its clock too, until the condition holds, while controller threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Starts the activity that the given one asked for last. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " to start", intent != null
                && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static Dialog pressed;

    /** Waits for the next dialog that is showing and gives its message. */
    protected static String waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != pressed
                && ShadowDialog.getLatestDialog().isShowing());
        return messageOf((AlertDialog) ShadowDialog.getLatestDialog());
    }

    protected static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog now showing and lets it close. */
    protected static void press(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pressed = dialog;
    }

    protected static void pressOk() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Removes an item from a user's cart in the stand-in, as another session of the server would. */
    protected static void removeFromStandIn(String userId, String itemId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("bps.server")
                + "/bps-services-service/bps/services/cart/itemDelete").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"userId\": \"" + userId + "\", \"itemId\": [\"" + itemId + "\"]}").getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /** Logs in through the login screen and gives the home screen it opens. */
    protected static HomeActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(name);
        ((TextView) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        return next(login, HomeActivity.class);
    }
}
