/*
 * Reports form-fill analytics. The constructor gets the profile store and schema instances and
 * creates an AppPreferenceStore. sendEvent dispatches codes 0–3 to four builders, and each one
 * sets the forms-filled count as the value. Each then calls additionalFillData, which adds profile
 * completeness, the count again as a number, and the SDK version before sending.
 * missingFieldsPrompt is static, needs only a context and skips the completeness data. Other codes
 * go to the base class.
 */
package com.quatalor.core.analytics.sdk;

import android.content.Context;

import com.quatalor.analytics.AnalyticsEvent;
import com.quatalor.analytics.eventparams.FillrAnalyticsAction;
import com.quatalor.analytics.eventparams.FillrAnalyticsCategory;
import com.quatalor.analytics.eventparams.FillrAnalyticsScreen;
import com.quatalor.core.BuildConfig;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;
import com.quatalor.core.analytics.FillrScreenBaseAnalytics;
import com.quatalor.core.utilities.AppPreferenceStore;

import net.oneformapp.ProfileStore;
import net.oneformapp.ProfileStore_;
import net.oneformapp.schema.Schema_;

public class FillrFormApproveScreenAnalytics extends FillrScreenBaseAnalytics {
	/**
	 * Read only by additionalFillData, to count the profile's filled fields against the schema.
	 */
	private ProfileStore mProfileStore;
	private Schema_ mSchema;
	/**
	 * Source of the forms-filled count that every instance event reports.
	 */
	private AppPreferenceStore mPreferenceStore;

	public FillrFormApproveScreenAnalytics(Context context) {
		super(context);

		this.mProfileStore = ProfileStore_.getInstance_(context);
		this.mSchema = Schema_.getInstance_(context);
		this.mPreferenceStore = new AppPreferenceStore(context);
	}

	/**
	 * Codes for sendEvent, 0 to 3; the constants share their names with the private builders they
	 * select.
	 */
	public static final int initScreen = 0;
	public static final int trackSignUpFill = 1;
	public static final int trackFill = 2;
	public static final int trackFirstTimeFill = 3;

	private void initScreen() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(FillrAnalyticsScreen.FILL_SCREEN);
		event.setCategory("FILLEXT");
		event.setAction("FILL");
		event.setLabel("Fill Initiated");

		// The count is sent as a decimal string here, and additionalFillData sets it again as an
		// int.
		event.setValue(String.valueOf(mPreferenceStore.getCountOfFormsFilled()));

		additionalFillData(event);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	private void trackSignUpFill() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(FillrAnalyticsScreen.SDK_SIGNUP);
		event.setCategory(FillrAnalyticsCategory.FILL);
		event.setAction("Sign Up Fill");
		event.setLabel("Sign Up Fill");

		event.setValue(String.valueOf(mPreferenceStore.getCountOfFormsFilled()));

		additionalFillData(event);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * Only args[0] is used, as the domain. Null or empty args leave the domain unset, and extra
	 * args are ignored.
	 */
	private void trackFill(String... args) {
		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(FillrAnalyticsScreen.SDK_SIGNUP);
		event.setCategory(FillrAnalyticsCategory.FILL);
		event.setAction(FillrAnalyticsAction.WEB_FORM_FILLED);
		event.setValue(String.valueOf(mPreferenceStore.getCountOfFormsFilled()));

		if (args!= null && args.length> 0) {
			event.setDomain(args[0]);
		}

		additionalFillData(event);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	private void trackFirstTimeFill() {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(FillrAnalyticsScreen.SDK_SIGNUP);
		event.setCategory(FillrAnalyticsCategory.FILL);
		event.setAction("Web Form Filled First Time");
		event.setValue(String.valueOf(mPreferenceStore.getCountOfFormsFilled()));

		additionalFillData(event);
		FillrAnalyticsServiceBuilder.build().sendEvent(mContext, event);
	}

	/**
	 * Completeness is the profile field count as a rounded percentage of the schema field count.
	 * For example, 2 of 3 gives 66.67, which rounds to 67 (integer division would give 66). A
	 * schema with no fields leaves the value at 0 instead of rounding a division by zero.
	 */
	private void additionalFillData(AnalyticsEvent event) {
		int countSchemaFields = mSchema.getTotalCountFields();
		int countProfileFields = mProfileStore.getProfileDataCount(mSchema);
		int profileCompleteness = 0;
		if (countSchemaFields > 0) {
			profileCompleteness = Math.round(countProfileFields * 100f / countSchemaFields);
		}
		event.setProfileCompleteness(profileCompleteness);
		event.setFormsFilled(mPreferenceStore.getCountOfFormsFilled());
		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
	}

	/**
	 * Static, so callers need no instance. The label is promptCode in decimal, for example 4
	 * becomes "4".
	 */
	public static void missingFieldsPrompt(Context context, int promptCode) {

		AnalyticsEvent event = new AnalyticsEvent();
		event.setScreen(FillrAnalyticsScreen.FILL_SCREEN);
		event.setCategory(FillrAnalyticsCategory.FILL);
		event.setAction("Missing Fields Prompt");
		event.setLabel(Integer.toString(promptCode));

		event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);

		FillrAnalyticsServiceBuilder.build().sendEvent(context, event);
	}

	/**
	 * The args are forwarded only to trackFill. Unknown codes go to the base class without them.
	 */
	public void sendEvent(int eventType, String... args) {
		switch (eventType) {
			case initScreen:
				initScreen();
				break;
			case trackSignUpFill:
				trackSignUpFill();
				break;
			case trackFill:
				trackFill(args);
				break;
			case trackFirstTimeFill:
				trackFirstTimeFill();
				break;
			default:
				super.sendEvent(eventType);
				break;
		}
	}
}
