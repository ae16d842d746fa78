/*
 * Sends the home-screen analytics event: sendEvent maps an integer code to a private builder, and
 * only DASHBOARD_VIEW_EVENT is handled.
 */
package com.quatalor.core.analytics.app;

import android.content.Context;
import android.util.Log;

import com.quatalor.core.BuildConfig;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;
import com.quatalor.core.analytics.FillrScreenBaseAnalytics;

public class FillrHomeScreenAnalytics extends FillrScreenBaseAnalytics {


    public FillrHomeScreenAnalytics(Context context) {
        super(context);
    }

    /**
     * Code passed to sendEvent to report a dashboard view.
     */
    public static final int DASHBOARD_VIEW_EVENT = 0;

    /**
     * Sets screen, action and SDK version but no category, and sends through the service built by
     * FillrAnalyticsServiceBuilder using the base class's mContext.
     */
    private void dashboardViewed() {
        com.quatalor.analytics.AnalyticsEvent fillrEvent = new com.quatalor.analytics.AnalyticsEvent();
        fillrEvent.setScreen("Home Screen");
        fillrEvent.setAction("Dashboard View");
        fillrEvent.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);

        FillrAnalyticsServiceBuilder.build().sendEvent(mContext, fillrEvent);
    }

    /**
     * The args are ignored. Any code other than 0 is logged at error level under the class's
     * simple name, and no event is sent.
     */
    public void sendEvent(int eventType, String... args) {
        switch (eventType) {
            case DASHBOARD_VIEW_EVENT:
                dashboardViewed();
                break;
            default:
                Log.e(getClass().getSimpleName(),"Error - Please check analytics method");
                break;
        }
    }
}
