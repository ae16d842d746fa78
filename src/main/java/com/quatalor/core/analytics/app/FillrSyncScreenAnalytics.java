/*
 * Reports sync analytics. sendEvent maps SYNC_IMPORT and SYNC_EXPORT to builders that differ only
 * in their action, IMPORT or EXPORT. Each builder stamps the SDK version and sends through
 * FillrAnalyticsServiceBuilder with the base class's mContext. Any other code is passed to the
 * base class.
 */
package com.quatalor.core.analytics.app;

import android.content.Context;

import com.quatalor.core.BuildConfig;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;
import com.quatalor.core.analytics.FillrScreenBaseAnalytics;

public class FillrSyncScreenAnalytics extends FillrScreenBaseAnalytics {


    public FillrSyncScreenAnalytics(Context context) {
        super(context);
    }

    /**
     * Codes accepted by sendEvent: 0 reports an import and 1 an export.
     */
    public static final int SYNC_IMPORT = 0;
    public static final int SYNC_EXPORT = 1;

    /**
     * Builds the SYNC SCREEN / SYNC / IMPORT event and sends it at once.
     */
    private void syncImport() {

        com.quatalor.analytics.AnalyticsEvent fillrEvent = new com.quatalor.analytics.AnalyticsEvent();
        fillrEvent.setScreen("SYNC SCREEN");
        fillrEvent.setCategory("SYNC");
        fillrEvent.setAction("IMPORT");
        fillrEvent.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);

        FillrAnalyticsServiceBuilder.build().sendEvent(mContext, fillrEvent);
    }

    /**
     * Same event as syncImport except for the EXPORT action.
     */
    private  void syncExport() {

        com.quatalor.analytics.AnalyticsEvent fillrEvent = new com.quatalor.analytics.AnalyticsEvent();
        fillrEvent.setScreen("SYNC SCREEN");
        fillrEvent.setCategory("SYNC");
        fillrEvent.setAction("EXPORT");
        fillrEvent.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);

        FillrAnalyticsServiceBuilder.build().sendEvent(mContext, fillrEvent);
    }

    /**
     * The args are ignored here. Codes other than 0 and 1 go to the base sendEvent with the code
     * alone, so any args are dropped.
     */
    public void sendEvent(int eventType, String... args) {
        switch(eventType) {
            case SYNC_IMPORT:
                syncImport();
                break;
            case SYNC_EXPORT:
                syncExport();
                break;
            default:
                super.sendEvent(eventType);
                break;
        }
    }
}
