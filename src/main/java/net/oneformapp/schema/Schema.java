/*
 * Loads the profile field names once, in the constructor, from the JSON array in the raw resource
 * schema. ProfileStore walks the list to count filled fields, and getTotalCountFields gives the
 * total they are measured against.
 */
package net.oneformapp.schema;

import android.content.Context;

import com.quatalor.core.R;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The profile fields, as named in the bundled res/raw/schema.json.
 */
@EBean
public class Schema {
    private final List<String> fieldNames = new ArrayList<>();

    public Schema(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.schema)) {
            // The delimiter \A makes Scanner return the whole stream as one token, which is parsed
            // as a JSON array of strings.
            JSONArray fields = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < fields.length(); i++) {
                fieldNames.add(fields.getString(i));
            }
        } catch (IOException | JSONException e) {
            // Wrapped in an unchecked exception, so a missing or malformed schema makes
            // construction fail at once instead of giving an empty list.
            throw new IllegalStateException("Cannot read the bundled schema", e);
        }
    }

    public List<String> getFieldNames() {
        // Returns the list itself, not a copy, so a caller that changes it also changes
        // getTotalCountFields.
        return fieldNames;
    }

    public int getTotalCountFields() {
        // The denominator for completeness: the fill test expects 2 filled fields out of the
        // bundled 8 to give 25.
        return fieldNames.size();
    }
}
