/*
 * Holds the fields of one analytics event, each set through its own setter, and turns them into a
 * JSON object string that FillrAnalyticsService.post writes as the request body. Setters can be
 * called in any order and any number of times, because toJson reads the fields only when it is
 * called.
 */
package com.quatalor.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event as the analytics service sends it. Fields left unset are left out of the
 * JSON.
 */
public class AnalyticsEvent {
    private String screen;
    private String category;
    private String action;
    private String label;
    /**
     * Kept as a string, so a count passed here goes out quoted, as "7", while formsFilled goes out
     * as a JSON number.
     */
    private String value;
    private String domain;
    /**
     * Integer rather than int, so an event that never sets it keeps null and toJson omits the key;
     * the missing-fields prompt test expects profileCompleteness to be absent.
     */
    private Integer profileCompleteness;
    private Integer formsFilled;
    private String embeddedSdkVersion;

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setProfileCompleteness(int profileCompleteness) {
        this.profileCompleteness = profileCompleteness;
    }

    public void setFormsFilled(int formsFilled) {
        this.formsFilled = formsFilled;
    }

    public void setEmbeddedSdkVersion(String embeddedSdkVersion) {
        this.embeddedSdkVersion = embeddedSdkVersion;
    }

    /**
     * Builds a fresh JSONObject on every call, so it reflects the setters called so far. A
     * JSONException is thrown on to the caller, and post catches it.
     */
    public String toJson() throws JSONException {
        // put drops a key whose value is null.
        return new JSONObject()
                .put("screen", screen)
                .put("category", category)
                .put("action", action)
                .put("label", label)
                .put("value", value)
                .put("domain", domain)
                .put("profileCompleteness", profileCompleteness)
                .put("formsFilled", formsFilled)
                .put("embeddedSdkVersion", embeddedSdkVersion)
                .toString();
    }
}
