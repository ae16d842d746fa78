/*
 * Reads the count of filled forms from the default shared preferences, the same file that holds
 * the tour flag; nothing here writes it.
 */
package com.quatalor.core.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own values in the default shared preferences.
 */
public class AppPreferenceStore {
    public static final String PREF_KEY_FORMS_FILLED_COUNT = "forms_filled_count";
    private final SharedPreferences preferences;

    public AppPreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getCountOfFormsFilled() {
        // Returns 0 when the count was never stored. The key is public so that callers can seed
        // it, as the tests do with 7.
        return preferences.getInt(PREF_KEY_FORMS_FILLED_COUNT, 0);
    }
}
