/*
 * Checks each screen analytics sender by the JSON that reaches a local AnalyticsServer. setUp
 * starts the server on a free port and points quatalor.api.host at it. Each test calls sendEvent
 * with one of a screen's codes and reads back the next queued event. Preferences are seeded
 * through the real file names and keys, to check the values read through ProfileStore,
 * AppPreferenceStore and AuthenticationStore. tearDown clears the property and stops the server.
 */
package com.quatalor.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import com.quatalor.core.analytics.app.FillrHomeScreenAnalytics;
import com.quatalor.core.analytics.app.FillrSyncScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrFormApproveScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrPinScreenAnalytics;
import com.quatalor.core.analytics.sdk.FillrSignUpAnalytics;

import net.oneformapp.preferences.AuthenticationStore_;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubs.AnalyticsServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {
    private AnalyticsServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new AnalyticsServer(0);
        // Set before any sender builds its service; clearing it in tearDown keeps it from leaking
        // into other test classes.
        System.setProperty("quatalor.api.host", server.host());
        // The application context is enough, since no sender here needs an activity.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("quatalor.api.host");
        server.stop();
    }

    private JSONObject received() throws Exception {
        // Each call takes one event off the queue. Senders post on separate threads, so every test
        // waits for one event before sending the next; otherwise the events could arrive out of
        // order.
        String event = server.events.poll(5, TimeUnit.SECONDS);
        // A timeout gets its own error message instead of a NullPointerException from the
        // JSONObject constructor.
        if (event == null) {
            throw new AssertionError("no event reached the analytics server");
        }
        return new JSONObject(event);
    }

    /** Checks the next event received; a null expected value means the key is absent. */
    private void assertReceived(String screen, String category, String action, String label) throws Exception {
        JSONObject event = received();
        // A null fallback makes an absent key read as null, which matches the null expectations.
        assertEquals(screen, event.optString("screen", null));
        assertEquals(category, event.optString("category", null));
        assertEquals(action, event.optString("action", null));
        assertEquals(label, event.optString("label", null));
        // Every event, whatever its screen, must carry the SDK version.
        assertEquals("8.7.10", event.getString("embeddedSdkVersion"));
    }

    @Test
    public void homeScreenSendsDashboardView() throws Exception {
        new FillrHomeScreenAnalytics(context).sendEvent(FillrHomeScreenAnalytics.DASHBOARD_VIEW_EVENT);
        // Category and label are expected to be absent; the home event has only screen and action.
        assertReceived("Home Screen", null, "Dashboard View", null);
    }

    @Test
    public void syncScreenSendsImportAndExport() throws Exception {
        // One sender instance serves both events, and import is checked before export is sent, so
        // their order is fixed.
        FillrSyncScreenAnalytics sync = new FillrSyncScreenAnalytics(context);
        sync.sendEvent(FillrSyncScreenAnalytics.SYNC_IMPORT);
        assertReceived("SYNC SCREEN", "SYNC", "IMPORT", null);
        sync.sendEvent(FillrSyncScreenAnalytics.SYNC_EXPORT);
        assertReceived("SYNC SCREEN", "SYNC", "EXPORT", null);
    }

    @Test
    public void signUpSendsViewAndNewSignUp() throws Exception {
        FillrSignUpAnalytics signUp = new FillrSignUpAnalytics(context);
        signUp.sendEvent(FillrSignUpAnalytics.initialisationView);
        assertReceived("Signup Screen", "FILLAPP_LAUNCH", "SIGN_UP", "Step 1");
        signUp.sendEvent(FillrSignUpAnalytics.trackNewSignUp);
        assertReceived("SDK SignUp Screen", "Signup_ACTIVITY_DEFAULT", "User Signed Up", "User Signed Up");
    }

    @Test
    public void pinScreenSendsEachEvent() throws Exception {
        // getInstance_ supplies the store that the sender reads the PIN from.
        FillrPinScreenAnalytics pin = new FillrPinScreenAnalytics(context, AuthenticationStore_.getInstance_(context));
        pin.sendEvent(FillrPinScreenAnalytics.pinScreenInit);
        // The label here is the string FillrAnalyticsScreen.SDK_SIGNUP.
        assertReceived("SDK Pin Screen", "PIN_ACTIVITY", "LOGIN", "SDK SignUp Screen");
        pin.sendEvent(FillrPinScreenAnalytics.pinScreenAuth);
        // PIN_OFF, because nothing is stored under encrypted_pin in this fresh Robolectric
        // environment.
        assertReceived("SDK Pin Screen", "FILLAPP_AUTH", "LOGIN", "PIN_OFF");
        pin.sendEvent(FillrPinScreenAnalytics.pinScreenInitSDK);
        assertReceived("SDK-SignUp Pin Screen", "PIN_ACTIVITY", "Pin Entry View", "Pin Entry View");
        pin.sendEvent(FillrPinScreenAnalytics.create1stPin);
        assertReceived("SDK-SignUp Pin Screen", "PIN_ACTIVITY", "Pin Entry Event 1", "Pin Entry Event 1");
        pin.sendEvent(FillrPinScreenAnalytics.createConfirmPin);
        assertReceived("SDK-SignUp Pin Screen", "PIN_ACTIVITY", "Pin Entry Event 2", "Pin Entry Event 2");
    }

    @Test
    public void pinAuthLabelFollowsTheStoredPin() throws Exception {
        // Passing a null store still gives PIN_OFF, not a failure.
        new FillrPinScreenAnalytics(context, null).sendEvent(FillrPinScreenAnalytics.pinScreenAuth);
        assertEquals("PIN_OFF", received().getString("label"));

        // Writes the raw file and key that AuthenticationStore reads; commit writes synchronously
        // before the new sender reads it.
        context.getSharedPreferences("authentication", Context.MODE_PRIVATE).edit()
                .putString("encrypted_pin", "c2VjcmV0").commit();
        new FillrPinScreenAnalytics(context, AuthenticationStore_.getInstance_(context))
                .sendEvent(FillrPinScreenAnalytics.pinScreenAuth);
        assertEquals("PIN_ON", received().getString("label"));
    }

    @Test
    public void fillEventsCarryCompletenessAndFillCount() throws Exception {
        // Seeds two filled schema fields, one empty field (city) and one key the schema lacks, so
        // only 2 count toward completeness.
        context.getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
                .putString("first_name", "Ada").putString("email", "ada@example.com").putString("city", "")
                .putString("not_in_schema", "x").commit();
        // A filled-form count of 7, stored under AppPreferenceStore's key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("forms_filled_count", 7).commit();

        FillrFormApproveScreenAnalytics fill = new FillrFormApproveScreenAnalytics(context);
        fill.sendEvent(FillrFormApproveScreenAnalytics.initScreen);
        JSONObject event = received();
        assertEquals("Fill Initiated", event.getString("label"));
        // The count goes out twice: as the string value "7" and as the number formsFilled 7.
        assertEquals("7", event.getString("value"));
        assertEquals(7, event.getInt("formsFilled"));
        // 2 of the bundled schema's 8 fields hold a value.
        assertEquals(25, event.getInt("profileCompleteness"));

        // Only the action is checked for these later fill events from the same sender.
        fill.sendEvent(FillrFormApproveScreenAnalytics.trackSignUpFill);
        assertEquals("Sign Up Fill", received().getString("action"));
        fill.sendEvent(FillrFormApproveScreenAnalytics.trackFirstTimeFill);
        assertEquals("Web Form Filled First Time", received().getString("action"));

        // The first extra argument arrives as domain, and the action equals
        // FillrAnalyticsAction.WEB_FORM_FILLED.
        fill.sendEvent(FillrFormApproveScreenAnalytics.trackFill, "shop.example.com", "checkout");
        event = received();
        assertEquals("Web Form Filled", event.getString("action"));
        assertEquals("shop.example.com", event.getString("domain"));
    }

    @Test
    public void missingFieldsPromptLabelsTheCode() throws Exception {
        // A static call with no sender instance; the code 3 travels as the string label "3".
        FillrFormApproveScreenAnalytics.missingFieldsPrompt(context, 3);
        JSONObject event = received();
        assertEquals("Missing Fields Prompt", event.getString("action"));
        assertEquals("3", event.getString("label"));
        // This event never sets profileCompleteness, so that Integer field stays null in
        // AnalyticsEvent and toJson omits it.
        assertFalse(event.has("profileCompleteness"));
    }

    @Test
    public void unknownCodesSendNothing() throws Exception {
        // Code 9 matches no event in any of the five senders, and none of them is expected to
        // send.
        new FillrHomeScreenAnalytics(context).sendEvent(9);
        new FillrSyncScreenAnalytics(context).sendEvent(9);
        new FillrSignUpAnalytics(context).sendEvent(9);
        new FillrPinScreenAnalytics(context, null).sendEvent(9);
        new FillrFormApproveScreenAnalytics(context).sendEvent(9);
        // One second with an empty queue covers all five calls, since each would post on its own
        // thread.
        assertNull(server.events.poll(1, TimeUnit.SECONDS));
    }
}
