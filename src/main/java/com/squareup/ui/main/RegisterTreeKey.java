/*
 * Base key that adds three things on top of the container scope: the component a WithComponent key
 * creates, a leak-watch flag and a Starter service. When the scope is entered, Starter reads the
 * flag. If a component was added, Starter registers that component for leak watching through
 * ScopedObjectWatcher.
 */
package com.squareup.ui.main;

import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.dagger.Components;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.ui.WithComponent;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Base class for the app's parcelable tree keys.
 */
public abstract class RegisterTreeKey extends ContainerTreeKey implements Parcelable {

    /**
     * Name of the scope service under which buildScope stores the Boolean that tells Starter
     * whether to watch the component.
     */
    private static final String WATCH_FOR_LEAKS = "watch-for-leaks";

    /**
     * Override if a different analytics name should be tracked.
     */
    public RegisterViewName getAnalyticsName() {
        return RegisterViewName.UNKNOWN;
    }

    /** Adds the component created for {@code WithComponent} keys as a scope service. */
    @Override public MortarScope.Builder buildScope(MortarScope parentScope) {
        MortarScope.Builder builder = super.buildScope(parentScope);
        Object component = WithComponent.Helper.createComponent(parentScope, this);
        if (component != null) {
            Components.addAsScopeService(builder, component);
            // The flag is stored in both branches, so Starter's Boolean cast and unboxing never
            // meet a missing service.
            builder.withService(WATCH_FOR_LEAKS, true);
        } else {
            builder.withService(WATCH_FOR_LEAKS, false);
        }
        // Registered under its class name as a Scoped service, so it receives onEnterScope for the
        // new scope.
        builder.withService(Starter.class.getName(), new Starter());
        return builder;
    }

    private static class Starter implements Scoped {
        @Override public void onEnterScope(MortarScope scope) {
            //noinspection RedundantCast
            if ((Boolean) scope.getService(WATCH_FOR_LEAKS)) {
                ScopedObjectWatcher.watchForLeaks(scope, Components.component(scope, Object.class));
            }
        }

        @Override public void onExitScope() {
        }
    }
}
