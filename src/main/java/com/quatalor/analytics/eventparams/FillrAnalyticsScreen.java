/*
 * Names the screens written to an event's screen field; the PIN init event also uses SDK_SIGNUP as
 * its label.
 */
package com.quatalor.analytics.eventparams;

public final class FillrAnalyticsScreen {
    public static final String FILL_SCREEN = "Fill Screen";
    public static final String SDK_SIGNUP = "SDK SignUp Screen";
}
