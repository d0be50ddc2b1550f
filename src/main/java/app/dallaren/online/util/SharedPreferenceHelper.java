/*
 * Reads and writes int values in one private preferences file, named by PREFERENCES.
 */
package app.dallaren.online.util;

import android.content.Context;

public class SharedPreferenceHelper {

    private static final String PREFERENCES = "dallaren";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
