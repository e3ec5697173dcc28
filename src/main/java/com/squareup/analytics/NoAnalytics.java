/*
 * Implements Analytics with every method left empty. It can be used wherever an Analytics is
 * required but nothing should be recorded. Properties, user data, location and all logged events
 * and names are accepted and dropped. No state is kept, so calls may come in any order and change
 * nothing.
 */
package com.squareup.analytics;

import android.location.Location;

import androidx.annotation.Nullable;

import com.squareup.analytics.event.v1.CrashEvent;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AppEvent;

public class NoAnalytics implements Analytics {
    @Override
    public void onActivityStart() {
    }

    @Override
    public void setCommonProperty(String key, String value) {
    }

    @Override
    public void clearCommonProperty(String key) {
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
    }

    @Override
    public void setAnonymizedUserToken(String anonymizedUserToken) {
    }

    @Override
    public void setUser(String id, String name, String email) {
    }

    @Override
    public void clearUser() {
    }

    /**
     * Accepts a null location as well as a real one, and ignores both.
     */
    @Override
    public void setLocation(@Nullable Location location) {
    }

    @Override
    public void log(String message, String... args) {
    }

    @Override
    public void logAction(RegisterActionName name) {
    }

    /**
     * Does nothing and returns at once, so callers that wait on this synchronous crash log are
     * never held up.
     */
    @Override
    public void logCrashSync(CrashEvent crashEvent) {
    }

    @Override
    public void logError(RegisterErrorName name) {
    }

    @Override
    public void logEvent(EventStreamEvent event) {
    }

    @Override
    public void logEvent(AppEvent event) {
    }

    @Override
    public void logPaymentFinished(String commonToken) {
    }

    @Override
    public void logReaderEvent(RegisterReaderName name) {
    }

    @Override
    public void logSelect(RegisterSelectName name) {
    }

    @Override
    public void logTap(RegisterTapName name) {
    }

    @Override
    public void logView(RegisterViewName name) {
    }

}
