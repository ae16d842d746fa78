/*
 * Activity base that records whether it is resumed; it starts false, so isActive is false before
 * the first onResume, and the tour test expects no tour to show once the activity is paused.
 */
package com.quatalor.core;

import android.app.Activity;

/**
 * Base activity of the screens that host the library's dialogs; tells whether it is in the
 * foreground.
 */
public class BaseActionbarActivity extends Activity {
    private boolean active = false;

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so isActive already reads false for the rest of the pause.
        active = false;
        super.onPause();
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return active;
    }
}
