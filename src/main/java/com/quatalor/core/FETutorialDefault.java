/*
 * Shows a full-screen onboarding tour dialog whose slides sit in a ViewFlipper, and records when
 * the user finishes it. showTour builds a fresh dialog on each call, first dismissing the previous
 * one. The next buttons advance the flipper, and the done button starts a delayed fade-out. When
 * that fade ends, onLastTourSlideViewed sends a completion analytics event, dismisses the dialog
 * and stores a true flag under PREF_KEY_TUTORIAL in the activity's default shared preferences. The
 * dialog field and the nextTapped flag are shared between showTour and the click and animation
 * listeners it creates.
 */
package com.quatalor.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.quatalor.analytics.AnalyticsEvent;
import com.quatalor.analytics.eventparams.FillrAnalyticsScreen;
import com.quatalor.core.analytics.FillrAnalyticsServiceBuilder;

public class FETutorialDefault {
    /**
     * Key of the boolean that markTutorialAsCompleted sets to true in default shared preferences.
     */
    public static final String PREF_KEY_TUTORIAL = "com_quatalor_rakuten_tutorial_seen";
    /**
     * Preferences.
     */
    protected final SharedPreferences preferences;
    /**
     * Used as the dialog's context, for loading animations, for the isActive check before showing,
     * and as the analytics context.
     */
    protected BaseActionbarActivity hostingActivity;

    /**
     * Set once the done button on the last slide is tapped; after that the
     * next buttons no longer change the slide. Each showTour clears it.
     */
    protected boolean nextTapped = false;

    /**
     * Most recent dialog built by showTour, which dismisses it if it is non-null before replacing
     * it; the end-of-tour animation listener also reads this field.
     */
    Dialog dialog;

    /**
     * The preferences come from the activity's default shared preferences, so
     * markTutorialAsCompleted writes to that same store.
     */
    public FETutorialDefault(BaseActionbarActivity activity) {
        this.hostingActivity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Sends analytics first, then dismisses, then marks the tour seen; skipping the last step
     * leaves the flag unset.
     */
    private void onLastTourSlideViewed(Dialog dialog) {
        sendTourCompletedAnalyticEvent(hostingActivity);
        dialog.dismiss();
        markTutorialAsCompleted(preferences);
    }

    /**
     * This method sets the preference that the tour has been completed.
     * So next time on, the tour won't show again.
     */
    public static void markTutorialAsCompleted(SharedPreferences preferences) {
        // A null preferences argument makes this a silent no-op.
        if (preferences != null) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so no result or failure is reported here.
            preferences.edit().putBoolean(PREF_KEY_TUTORIAL, true).apply();
        }
    }


    /**
     * The listener is attached to this dialog only. The dialog is returned even when it is not
     * shown.
     */
    public Dialog showTour(DialogInterface.OnDismissListener listener) {

        // Dismissing the old dialog keeps repeated calls from stacking tours.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(hostingActivity, android.R.style.Theme_Black_NoTitleBar);
        // Cleared because an earlier finished tour leaves it true, which would otherwise block the
        // next buttons of the new tour.
        nextTapped = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = dialog.getWindow();
        // getWindow() can return null, so the transparent background and entry animation are
        // applied only when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setWindowAnimations(R.style.tour_dialog_entry_animation);
        }
        // The content view must be set before findViewById, or the flipper lookup below finds
        // nothing.
        dialog.setContentView(R.layout.tour_main_dialog);
        dialog.setOnDismissListener(listener);

        final ViewFlipper flipper = dialog.findViewById(R.id.tour_view_flipper);
        Animation in = AnimationUtils.loadAnimation(hostingActivity, R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(hostingActivity, R.anim.fade_out);
        // The fade animations run on every showNext, so moving between slides cross-fades.
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);

        View.OnClickListener nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No more slide changes once the tour is being finished.
                if (!nextTapped) {
                    flipper.showNext();
                }
            }
        };

        // Taps are acted on only while the flipper shows the view with id tour_slide_3; on any
        // other slide the done button does nothing.
        View.OnClickListener endOfTourListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipper.getCurrentView().getId() == R.id.tour_slide_3) {
                    // Set before the delayed fade, so next taps during the 500 ms offset and the
                    // fade do not change the slide.
                    nextTapped = true;
                    Animation animation = AnimationUtils.loadAnimation(hostingActivity, R.anim.fade_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            onLastTourSlideViewed(dialog);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The fade on the whole flipper starts 500 ms after the tap, and finishing
                    // happens only when it ends.
                    animation.setStartOffset(500);
                    // clearAnimation cancels any animation already running on the flipper view, so
                    // its listener does not fire.
                    flipper.clearAnimation();
                    flipper.startAnimation(animation);
                }
            }
        };

        // The button ids must exist inside the flipper's layout; a missing id makes findViewById
        // return null and this call throw.
        flipper.findViewById(R.id.btn_tour_one_next).setOnClickListener(nextListener);
        flipper.findViewById(R.id.btn_tour_two_next).setOnClickListener(nextListener);
        flipper.findViewById(R.id.btn_tour_three_done).setOnClickListener(endOfTourListener);

        // Only show the dialog while the hosting activity is active
        if (hostingActivity.isActive()) {
            // When the activity is inactive, the dialog is still built, stored and returned
            // unshown, so a later showTour will dismiss it.
            dialog.show();
        }

        return dialog;
    }

    /**
     * Protected, so subclasses can replace the event. It reports the fill screen with category
     * "Fill Tour", action "Tour Completed" and the SDK version.
     */
    protected void sendTourCompletedAnalyticEvent(Context context) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setScreen(FillrAnalyticsScreen.FILL_SCREEN);
        event.setCategory("Fill Tour");
        event.setAction("Tour Completed");
        event.setEmbeddedSdkVersion(BuildConfig.VERSION_NAME);
        FillrAnalyticsServiceBuilder.build().sendEvent(context, event);
    }
}
