/*
 * Reads and writes string values in the SharedPreferences file the caller names, always in private
 * mode; the class itself holds no state.
 */
package alretra.android.com.util;

import android.content.Context;

/**
 * Stateless lazy singleton over the named SharedPreferences files.
 */
public class PrefsHelper {
    private static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(Context context, String prefsName, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void putString(Context context, String prefsName, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a getString
        // right after sees the new value.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
