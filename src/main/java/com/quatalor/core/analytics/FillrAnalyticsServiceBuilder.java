/*
 * Creates a FillrAnalyticsService, reading quatalor.api.host at each build, so a test that sets
 * the property first redirects the events that later services send.
 */
package com.quatalor.core.analytics;

import com.quatalor.core.BuildConfig;

public class FillrAnalyticsServiceBuilder {

    /**
     * The host is the system property quatalor.api.host when it is set, else the build's API host.
     */
    public static FillrAnalyticsService build() {
        return new FillrAnalyticsService(System.getProperty("quatalor.api.host", BuildConfig.FILLR_API_HOST));
    }
}
