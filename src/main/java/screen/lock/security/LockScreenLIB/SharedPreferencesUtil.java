package screen.lock.security.LockScreenLIB;

import android.content.Context;
import android.content.SharedPreferences;

import screen.lock.security.Utils.AppPrefs;

/**
 * Static access to the app's stored settings (the same store as AppPrefs) for the lock screen
 * service.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs.getString(key, "");
    }
}
