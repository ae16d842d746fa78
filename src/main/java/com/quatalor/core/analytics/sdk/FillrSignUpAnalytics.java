/*
 * Reports sign-up analytics. sendEvent maps initialisationView to a "Signup Screen" launch event
 * labelled Step 1, and trackNewSignUp to a "User Signed Up" event. Both stamp the SDK version and
 * send through FillrAnalyticsServiceBuilder with the base class's mContext. Other codes are passed
 * to the base class.
 */
package com.quatalor.core.analytics.sdk;

import android.content.Context;

import com.quatalor.analytics.AnalyticsEvent;
import com.quatalor.core.BuildConfig;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;
import com.quatalor.core.analytics.FillrScreenBaseAnalytics;

public class FillrSignUpAnalytics extends FillrScreenBaseAnalytics {
	private static final String SIGN_UP_SCREEN = "SDK-SignUp SignUp Screen";


	public FillrSignUpAnalytics(Context context) {
		super(context);
	}

	/**
	 * Codes for sendEvent: 0 for the initial view and 1 for a completed sign-up.
	 */
	public static final int initialisationView = 0;
	public static final int trackNewSignUp = 1;

	/**
	 * Uses the literal screen name "Signup Screen" rather than the SIGN_UP_SCREEN constant.
	 */
	private void initialisationView() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen("Signup Screen");
		event.setCategory("FILLAPP_LAUNCH");
		event.setAction("SIGN_UP");
		event.setLabel("Step 1");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * Uses category Signup_ACTIVITY_DEFAULT with the same text for action and label.
	 */
	private void trackNewSignUp() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen("SDK SignUp Screen");
		event.setCategory("Signup_ACTIVITY_DEFAULT");
		event.setAction("User Signed Up");
		event.setLabel("User Signed Up");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * The args are ignored. Unknown codes are forwarded to the base sendEvent with the code alone.
	 */
	public void sendEvent(int eventType, String... args) {
		switch (eventType) {
			case initialisationView:
				initialisationView();
				break;
			case trackNewSignUp:
				trackNewSignUp();
				break;
			default:
				super.sendEvent(eventType);
				break;
		}

	}
}
