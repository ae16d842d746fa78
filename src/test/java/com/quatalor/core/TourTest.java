/*
 * Drives the FETutorialDefault tutorial dialog and checks it against a local analytics server.
 * Each test starts an AnalyticsServer on a free port, points quatalor.api.host at it and resumes a
 * BaseActionbarActivity. After tapping slide buttons and idling the main looper, it checks whether
 * the dialog shows, how often the dismiss callback ran, the tour preference flag and the queued
 * events. tearDown clears the property, so later test classes fall back to the build host.
 */
package com.quatalor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.AnalyticsServer;

@RunWith(RobolectricTestRunner.class)
public class TourTest {
    private AnalyticsServer server;
    private ActivityController<BaseActionbarActivity> controller;
    private SharedPreferences preferences;
    /**
     * Counts dismiss callbacks across every tour a test shows; JUnit builds a new TourTest per
     * test, so each test starts from 0.
     */
    private final AtomicInteger dismissals = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the operating system pick a free port, which host() reads back.
        server = new AnalyticsServer(0);
        // Set before anything is sent, because the builder reads the property when it builds a
        // service.
        System.setProperty("quatalor.api.host", server.host());
        // setup leaves the activity resumed, so isActive is true and the tour can show.
        controller = Robolectric.buildActivity(BaseActionbarActivity.class).setup();
        preferences = PreferenceManager.getDefaultSharedPreferences(controller.get());
    }

    @After
    public void tearDown() {
        System.clearProperty("quatalor.api.host");
        server.stop();
    }

    private Dialog showTour() {
        return new FETutorialDefault(controller.get()).showTour(dialog -> dismissals.incrementAndGet());
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs the main-looper tasks due within two seconds of fake time; every check made after a
        // tap depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void nextNextDoneCompletesTheTour() throws Exception {
        Dialog dialog = showTour();
        assertTrue(dialog.isShowing());

        tap(dialog, R.id.btn_tour_one_next);
        tap(dialog, R.id.btn_tour_two_next);
        tap(dialog, R.id.btn_tour_three_done);
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, dismissals.get());
        assertTrue(preferences.getBoolean(FETutorialDefault.PREF_KEY_TUTORIAL, false));
        // Waits up to five seconds, since the event arrives from a background thread. If none
        // comes, poll gives null and the JSONObject constructor fails with an exception instead of
        // an assertion message.
        JSONObject event = new JSONObject(server.events.poll(5, TimeUnit.SECONDS));
        assertEquals("Fill Tour", event.getString("category"));
        assertEquals("Tour Completed", event.getString("action"));
        assertEquals("8.7.10", event.getString("embeddedSdkVersion"));
    }

    @Test
    public void tourEndsOnlyFromTheLastSlideOfAShownDialog() throws Exception {
        // Done while slide 1 shows changes nothing.
        Dialog dialog = showTour();
        // Done belongs to slide three; tapping it while slide one shows must neither dismiss the
        // dialog nor store the flag.
        tap(dialog, R.id.btn_tour_three_done);
        idle();
        assertTrue(dialog.isShowing());
        // Uses contains rather than getBoolean, so even a stored false would fail the check.
        assertFalse(preferences.contains(FETutorialDefault.PREF_KEY_TUTORIAL));

        // A second tour closes the first one.
        FETutorialDefault tutorial = new FETutorialDefault(controller.get());
        Dialog first = tutorial.showTour(d -> dismissals.incrementAndGet());
        // A second showTour on the same FETutorialDefault closes the first dialog. Both listeners
        // share one counter, so a total of 1 means exactly one dialog was dismissed.
        Dialog second = tutorial.showTour(d -> dismissals.incrementAndGet());
        idle();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals(1, dismissals.get());

        // Not shown while the activity is paused.
        controller.pause();
        // showTour still returns a dialog while the activity is paused; it is simply not showing.
        assertFalse(showTour().isShowing());
        // Half a second with no event shows that none of the earlier steps sent one: not Done on
        // slide one, the replaced tour, or the paused show.
        assertNull(server.events.poll(500, TimeUnit.MILLISECONDS));
    }
}
