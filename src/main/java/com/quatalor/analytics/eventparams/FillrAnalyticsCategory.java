/*
 * Names the FILL category used by fill events.
 */
package com.quatalor.analytics.eventparams;

public final class FillrAnalyticsCategory {
    public static final String FILL = "FILL";
}
