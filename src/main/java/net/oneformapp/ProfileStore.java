/*
 * Counts how many of the schema's fields have a value in the private preferences file "profile".
 * It walks the schema's names, so keys stored in the file that the schema does not name are
 * ignored.
 */
package net.oneformapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.oneformapp.schema.Schema;

import org.androidannotations.annotations.EBean;

/**
 * The user's profile: one string per schema field name, in the shared preferences "profile".
 */
@EBean
public class ProfileStore {
    public static final String PREFS_NAME = "profile";
    private final SharedPreferences preferences;

    public ProfileStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The number of the schema's fields that hold a non-empty value.
     */
    public int getProfileDataCount(Schema schema) {
        int count = 0;
        // Example from the fill test: first_name and email count, city holds "" and does not, and
        // not_in_schema is never looked up, giving 2.
        for (String field : schema.getFieldNames()) {
            // Using a null default together with isEmpty treats a missing key and an empty string
            // alike.
            if (!TextUtils.isEmpty(preferences.getString(field, null))) {
                count++;
            }
        }
        return count;
    }
}
