/*
 * Sends one AnalyticsEvent per call as a JSON POST to host plus "/analytics". sendEvent starts a
 * new thread that runs post, which serialises the event, writes it, reads the status and
 * disconnects. The host comes from FillrAnalyticsServiceBuilder; nothing is queued or retried, and
 * the caller never learns the outcome.
 */
package com.quatalor.core.analytics;

import android.content.Context;
import android.util.Log;

import com.quatalor.analytics.AnalyticsEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts analytics events as JSON to the host's /analytics endpoint.
 */
public class FillrAnalyticsService {
    private static final String TAG = "FillrAnalyticsService";
    private final String host;

    FillrAnalyticsService(String host) {
        this.host = host;
    }

    /**
     * The event is posted on a background thread; a failure is only logged.
     */
    public void sendEvent(Context context, final AnalyticsEvent event) {
        // One new thread per event, so sendEvent returns before the request is made, and two
        // events sent back to back may arrive in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }).start();
    }

    private void post(AnalyticsEvent event) {
        try {
            // Serialised before the connection is opened, so a JSONException opens no connection.
            byte[] body = event.toJson().getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "/analytics").openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                // Blocks until the reply arrives; a 2xx code such as the test server's 204 passes
                // silently, and codes 300 and above are only logged.
                int code = connection.getResponseCode();
                if (code >= 300) {
                    Log.e(TAG, "Analytics event refused with HTTP " + code);
                }
            } finally {
                // Runs even when writing fails; the exception still reaches the outer catch.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Catches every exception, including a malformed host URL, so none escapes the
            // background thread.
            Log.e(TAG, "Could not send analytics event", e);
        }
    }
}
