/*
 * Reads the stored encrypted PIN from the private preferences file "authentication". The PIN
 * screen tests expect its auth event to be labelled PIN_ON when a value is stored here and PIN_OFF
 * when none is.
 */
package net.oneformapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.annotations.EBean;

/**
 * The user's PIN, kept encrypted in the shared preferences "authentication".
 */
@EBean
public class AuthenticationStore {
    public static final String PREFS_NAME = "authentication";
    public static final String PREF_KEY_ENCRYPTED_PIN = "encrypted_pin";
    private final SharedPreferences preferences;

    public AuthenticationStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when no PIN has been stored.
     */
    public String getEncrptedPin() {
        // Returns the stored string as it is, with no decryption; only whether it is null is shown
        // mattering to the PIN label.
        return preferences.getString(PREF_KEY_ENCRYPTED_PIN, null);
    }
}
