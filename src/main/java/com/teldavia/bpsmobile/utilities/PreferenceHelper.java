/*
 * Stores and reads single values in the app's default SharedPreferences, choosing the typed
 * accessor from the runtime type of the value being stored or of the default being read. Boolean,
 * Float, Long and Integer use their native types; anything else is stored and read as a string. A
 * key must therefore be read with a default of the same type it was written with.
 */
package com.teldavia.bpsmobile.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static synchronized void putToPreference(Context mContext,
                                                    String strKey, Object object) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        // A Double, a custom object or null lands in the string branch through String.valueOf, so
        // null is stored as the text null.
        if (object instanceof Boolean) {
            editor.putBoolean(strKey, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(strKey, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(strKey, (Long) object);
        } else if (object instanceof Integer) {
            editor.putInt(strKey, (Integer) object);
        } else {
            editor.putString(strKey, String.valueOf(object));
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * "Generics" this method is used for type safety in preferences
     * based on type of values required
     */
    public static synchronized <T> T getFromPreference(Context context, String strKey, T strDefVal) {
        // Reading a key that holds a different type throws ClassCastException from
        // SharedPreferences. A key written as an Integer must be read with an Integer default such
        // as 0, not 0L.
        if (strDefVal instanceof Boolean) {
            boolean value = PreferenceManager.getDefaultSharedPreferences(
                    context).getBoolean(strKey, (Boolean) strDefVal);
            return (T)(Boolean)value;
        } else if (strDefVal instanceof Float) {
            float value = PreferenceManager.getDefaultSharedPreferences(context)
                    .getFloat(strKey, (Float) strDefVal);
            return (T)(Float)value;
        } else if (strDefVal instanceof Long) {
            long value = PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong(strKey, (Long) strDefVal);
            return (T)(Long)value;
        } else if (strDefVal instanceof Integer) {
            int value = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(strKey, (Integer) strDefVal);
            return (T)(Integer)value;
        }
        // A null default reaches this point and uses the text null as the fallback.
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(strKey, String.valueOf(strDefVal));
        return (T)value;
    }
}
