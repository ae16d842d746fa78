/*
 * Reports PIN-screen analytics. sendEvent maps codes 0–4 to builders that each stamp the SDK
 * version and send through FillrAnalyticsServiceBuilder with mContext. pinScreenAuth is the only
 * builder that reads the authentication store: it labels the event PIN_ON or PIN_OFF. Unknown
 * codes are only logged.
 */
package com.quatalor.core.analytics.sdk;

import android.content.Context;
import android.util.Log;

import com.quatalor.analytics.AnalyticsEvent;
import com.quatalor.core.BuildConfig;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;
import com.quatalor.core.analytics.FillrScreenBaseAnalytics;

import net.oneformapp.preferences.AuthenticationStore_;

public class FillrPinScreenAnalytics extends FillrScreenBaseAnalytics {
	/**
	 * Screen name shared by the SDK pin entry view and the two PIN creation events.
	 */
	private static final String SDK_SIGN_UP_PIN_SCREEN = "SDK-SignUp Pin Screen";
	private static final String PIN_ACTIVITY_DEFAULT = "PIN_ACTIVITY_DEFAULT";
	/**
	 * May stay null, which pinScreenAuth handles by reporting PIN_OFF.
	 */
	AuthenticationStore_ mAuthStore = null;

	/**
	 * A null authenticationStore is accepted.
	 */
	public FillrPinScreenAnalytics(Context context, AuthenticationStore_ authenticationStore) {
		super(context);
		this.mAuthStore = authenticationStore;
	}

	/**
	 * Codes for sendEvent, 0 to 4; the constants share their names with the builders they select.
	 */
	public static final int pinScreenInit = 0;
	public static final int pinScreenAuth = 1;
	public static final int pinScreenInitSDK = 2;
	public static final int create1stPin = 3;
	public static final int createConfirmPin = 4;

	/**
	 * Unlike the sign-up events below, this uses the "SDK Pin Screen" screen name.
	 */
	private void pinScreenInit() {
		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen("SDK Pin Screen");
		event.setCategory("PIN_ACTIVITY");
		event.setAction("LOGIN");
		event.setLabel("SDK SignUp Screen");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	private void pinScreenAuth() {
		// The default label is kept when no authentication store was given or no PIN is stored.
		String pinAuthLabel = "PIN_OFF";

		if (mAuthStore != null) {
			// Only a null check is made, so any stored non-null value counts as PIN_ON.
			if (mAuthStore.getEncrptedPin() != null) {
				pinAuthLabel = "PIN_ON";
			}
		}

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen("SDK Pin Screen");
		event.setCategory("FILLAPP_AUTH");
		event.setAction("LOGIN");
		event.setLabel(pinAuthLabel);

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);

		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	private void pinScreenInitSDK() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(SDK_SIGN_UP_PIN_SCREEN);
		event.setCategory("PIN_ACTIVITY");
		event.setAction("Pin Entry View");
		event.setLabel("Pin Entry View");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * Reports the first PIN entry during creation; createConfirmPin reports the second.
	 */
	private void create1stPin() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(SDK_SIGN_UP_PIN_SCREEN);
		event.setCategory("PIN_ACTIVITY");
		event.setAction("Pin Entry Event 1");
		event.setLabel("Pin Entry Event 1");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	private void createConfirmPin() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(SDK_SIGN_UP_PIN_SCREEN);
		event.setCategory("PIN_ACTIVITY");
		event.setAction("Pin Entry Event 2");
		event.setLabel("Pin Entry Event 2");

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * The args are ignored. Unknown codes are logged at error level and nothing is sent; they are
	 * not passed to the base class.
	 */
	public void sendEvent(int eventType, String... args) {
		switch (eventType) {
			case pinScreenInit:
				pinScreenInit();
				break;
			case pinScreenAuth:
				pinScreenAuth();
				break;
			case pinScreenInitSDK:
				pinScreenInitSDK();
				break;
			case create1stPin:
				create1stPin();
				break;
			case createConfirmPin:
				createConfirmPin();
				break;
			default:
				Log.e(getClass().getSimpleName(), "Error - Please check analytics method");
				break;
		}
	}
}
