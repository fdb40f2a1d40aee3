/*
 * Static helpers that fetch an Android system service from the given context on each call; nothing
 * is kept between calls.
 */
package com.teldavia.bpsmobile.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device level helpers: network state and the soft keyboard.
 */
public class DeviceManager {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the info is null, and this counts as offline, the same
        // as a network that is present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideSoftKeyBoard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The given view's window token picks the window whose soft keyboard is hidden; no flags
        // are passed.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
