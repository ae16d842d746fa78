/*
 * Runs a host app's flow end to end under Robolectric. It resumes a BaseActionbarActivity, clicks
 * through the three tour slides, prints the stored tour flag, seeds a profile and a filled-form
 * count, then fires one event from each screen sender plus the missing-fields prompt. Events go to
 * whatever server quatalor.api.host names, or to the build's host when the property is unset.
 * Nothing is asserted; the output is for reading.
 */
package com.quatalor.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.quatalor.core.analytics.app.FillrHomeScreenAnalytics;
import com.quatalor.core.analytics.app.FillrSyncScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrFormApproveScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrPinScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrSignUpAnalytics;
import com.quatalor.core.utilities.AppPreferenceStore;

import net.oneformapp.ProfileStore;
import net.oneformapp.preferences.AuthenticationStore_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The library's example: a host app, played by Robolectric, that runs the tour and sends one event
 * of each screen class to the analytics host in quatalor.api.host (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // setup runs create, start and resume, so the activity is active, which TourTest shows the
        // tour needs in order to appear.
        BaseActionbarActivity activity = Robolectric.buildActivity(BaseActionbarActivity.class).setup().get();

        Dialog tour = new FETutorialDefault(activity).showTour(dialog -> System.out.println("Tour dismissed"));
        tour.findViewById(R.id.btn_tour_one_next).performClick();
        tour.findViewById(R.id.btn_tour_two_next).performClick();
        tour.findViewById(R.id.btn_tour_three_done).performClick();
        // Advances the main looper by two seconds of fake time, so the work the tour posts after
        // Done runs before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Prints false when the tour did not finish, since false is also the default passed here.
        System.out.println(FETutorialDefault.PREF_KEY_TUTORIAL + " = " + PreferenceManager
                .getDefaultSharedPreferences(activity).getBoolean(FETutorialDefault.PREF_KEY_TUTORIAL, false));

        // What the host has stored by now: two profile fields and seven filled forms.
        activity.getSharedPreferences(ProfileStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("first_name", "Ada").putString("email", "ada@example.com").apply();
        // apply updates the in-memory preferences at once, so the senders below see the count of 7
        // even though the disk write is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(AppPreferenceStore.PREF_KEY_FORMS_FILLED_COUNT, 7).apply();

        new FillrHomeScreenAnalytics(activity).sendEvent(FillrHomeScreenAnalytics.DASHBOARD_VIEW_EVENT);
        new FillrSyncScreenAnalytics(activity).sendEvent(FillrSyncScreenAnalytics.SYNC_IMPORT);
        new FillrSignUpAnalytics(activity).sendEvent(FillrSignUpAnalytics.trackNewSignUp);
        // No PIN was stored, so going by ScreenAnalyticsTest this auth event carries the label
        // PIN_OFF.
        new FillrPinScreenAnalytics(activity, AuthenticationStore_.getInstance_(activity))
                .sendEvent(FillrPinScreenAnalytics.pinScreenAuth);
        // The first extra argument arrives as the event's domain, as ScreenAnalyticsTest checks.
        new FillrFormApproveScreenAnalytics(activity)
                .sendEvent(FillrFormApproveScreenAnalytics.trackFill, "shop.example.com", "checkout");
        // Static entry point with no sender instance; ScreenAnalyticsTest shows the code going out
        // as the label, here "2".
        FillrFormApproveScreenAnalytics.missingFieldsPrompt(activity, 2);

        // The events leave on background threads: give them time before the run ends.
        Thread.sleep(2000);
    }
}
