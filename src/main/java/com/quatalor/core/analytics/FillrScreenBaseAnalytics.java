/*
 * Keeps the Context that screen analytics subclasses work from; the base sendEvent sends nothing,
 * which is what the unknown-code test expects.
 */
package com.quatalor.core.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Base of the screen analytics senders; each screen handles its own event codes.
 */
public abstract class FillrScreenBaseAnalytics {
    protected Context mContext;

    public FillrScreenBaseAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * Reached only with a code that the screen does not know: it is logged and nothing is sent.
     */
    public void sendEvent(int eventType, String... args) {
        // Tagged with the runtime subclass's simple name, so the log shows which screen got the
        // code; args are ignored.
        Log.e(getClass().getSimpleName(), "Error - Please check analytics method");
    }
}
