/*
 * Every value is written with String.valueOf, so put(ctx, "n", 5) reads back as "5" and a null
 * value as "null". get passes the default straight to getString, so it must be a String or null.
 * apply makes a write visible to get at once while it is saved to disk in the background.
 */
package com.fenteren.kilomeeting.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (login token, user info), kept as text.
 */
public class SPUtils {

    private static final String FILE_NAME = "kilomeeting";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        preferences(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return preferences(context).getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
