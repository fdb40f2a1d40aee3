/*
 * Robolectric tests of the splash timing, login, the progress overlay and the crash logger. Time
 * on the shadowed main looper moves only when a test idles it, which lets the splash delay be
 * measured exactly. Refusals are read from the dialog that the login button raises, and the dialog
 * is closed with OK.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teldavia.bpsmobile.crashlogger.CrashLogHelper;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.LoginActivity;
import com.teldavia.bpsmobile.ui.SplashActivity;
import com.teldavia.bpsmobile.utilities.UnhandledExceptionHandler;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class LoginTest extends AppTestCase {

    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms is still short of three seconds, so the splash must not finish yet. Another 200
        // ms passes 3000 ms and the login activity starts.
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
        // A successful login stores the user ID, the customer ID and the cart commitment status as
        // the strings checked here.
        assertEquals("U1", UserHelper.getUserID(home));
        assertEquals("C100", UserHelper.getCustomerID(home));
        assertEquals("FALSE", UserHelper.getCartCommitmentStatus(home));
    }

    /** Taps the view through the window, as a finger would. */
    private static void tap(Activity activity, View view) {
        // Idling first lets layout finish, so the view has a position and a size.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands at the view's centre in window coordinates: its left plus half its width,
        // and its top plus half its height.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // The events go through the decor view rather than performClick, so an overlay in front of
        // the field receives them first. A down at time 0 and an up at 10 ms make one short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressStopsTouchesOnlyWhenItBlocks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View password = login.findViewById(R.id.user_password);
        login.showProgress("", true, android.R.color.transparent, null);
        // Under a blocking progress, the password separator stays invisible, showing the tap never
        // reached the field.
        tap(login, password);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.seperator_line_pwd).getVisibility());
        // the progress that the login request shows lets the fields be touched
        login.showProgress("");
        tap(login, password);
        assertEquals(View.VISIBLE, login.findViewById(R.id.seperator_line_pwd).getVisibility());
    }

    @Test
    public void crashLoggerSavesTheTraceAndHandsItOn() throws Exception {
        // The previous default handler is restored in finally, so later tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed before the crash logger starts, so the logger is
        // expected to pass each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            // External storage is reported as mounted so the logger can write under the external
            // cache directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Context app = RuntimeEnvironment.getApplication();
            new CrashLogHelper(app).startCrashLogging();
            IllegalStateException crash = new IllegalStateException("no cart");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            // The log is the first file in the first folder under SystemLogs. Its name is three
            // two-digit groups joined by dashes, ending in .txt.
            File log = new File(app.getExternalCacheDir(), "SystemLogs").listFiles()[0].listFiles()[0];
            assertTrue(log.getName().matches("\\d\\d-\\d\\d-\\d\\d\\.txt"));
            assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: no cart"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Fills both fields, presses login and returns the dialog's message after checking that login
     * stayed open.
     */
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
        // A name of one space counts as missing.
        assertEquals("Please enter the user name", refusal(" ", "x"));
        assertEquals("Please enter the password", refusal("buyer1", ""));
        assertEquals("Authentication failed: wrong user name or password", refusal("buyer1", "wrong"));
        assertEquals("User not found", refusal("nobody", "x"));
        assertEquals("You do not have the privilege to use this application", refusal("viewer", "Shoes@222"));
        // After every refusal no user ID is stored. The activity is only built, not set up, and
        // serves as a context.
        assertEquals("", UserHelper.getUserID(Robolectric.buildActivity(LoginActivity.class).get()));
    }
}
