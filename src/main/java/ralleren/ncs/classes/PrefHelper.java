package ralleren.ncs.classes;

import android.content.Context;

import ralleren.ncs.AVL_Service;

/**
 * Saves a setting into the app's settings (AVL_Service.PREFS_FILE), where AVL_Service.pref reads it.
 */
public class PrefHelper {

    public static void set(Context context, String key, String value) {
        context.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
