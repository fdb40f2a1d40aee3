/*
 * Loads typefaces from app assets once per path and keeps them in a static map for the life of the
 * process, so views that use the same path share one instance. It returns null when loading fails.
 */
package com.teldavia.bpsmobile.components.fontedviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceManager {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    private static final String TAG = "TypefaceManager";

    public static Typeface get(Context c, String assetPath) {
        // The check and the insert happen under one lock, so two threads cannot both create the
        // same face. A failed load is not cached and is retried on the next call.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(),
                        assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath
                        + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
