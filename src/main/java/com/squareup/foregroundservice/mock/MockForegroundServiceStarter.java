/*
 * Implements ForegroundServiceStarter by starting both kinds of requested services as ordinary
 * services through the application context. No foreground promotion ever happens, and the enable,
 * promote, pause and resume calls change nothing.
 */
package com.squareup.foregroundservice.mock;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.squareup.foregroundservice.ForegroundServiceStarter;

public class MockForegroundServiceStarter implements ForegroundServiceStarter {

    private final Application context;

    public MockForegroundServiceStarter(Application context) {
        this.context = context;
    }

    @Override
    public void startInForeground(Intent intent) {
        context.startService(intent);
    }

    @Override
    public void startWaitingForForeground(Intent intent) {
        // There is no waiting step, so this path and startInForeground produce the same
        // startService call.
        startInForeground(intent);
    }

    @Override
    public void setStartInForegroundEnabled(boolean enabled) {
        // no-op
    }

    @Override
    public void maybePromoteToForeground(Service service, Intent intent) {
        // no-op
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onResume() {
        // no-op
    }
}
