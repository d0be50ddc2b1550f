/*
 * Static helpers: a connectivity check through the application's ConnectivityManager, and a
 * reverse lookup that scans a map's entries for a value.
 */
package app.dallaren.online.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dallaren.online.core.DallaRenApplication;

import java.util.Map;

public class NetworkUtils {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkAvailable() {
        // Uses the application singleton rather than a Context argument, so DallaRenApplication
        // must exist before the first call.
        ConnectivityManager connectivityManager = (ConnectivityManager) DallaRenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The first key that maps to the value, or null when none does.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // The value's equals is called, so a null value throws; when several keys match, the
            // map's iteration order decides which one is returned.
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
