/*
 * Assembles the production app graph by combining the server-free production module with the
 * production server and precog modules. Its own two bindings choose the real connectivity monitor
 * and feature-flag-driven features.
 */
package com.squareup;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.server.precog.PrecogServiceReleaseModule;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.Features;

import dagger.Binds;

/**
 * Production bindings on top of {@link CommonAppModuleProdWithoutServer}.
 */
@dagger.Module(includes = {
    CommonAppModuleProdWithoutServer.class,
    ProductionServerModule.class,
    PrecogServiceReleaseModule.class
})
public abstract class CommonAppModuleProd {

    @Binds abstract ConnectivityMonitor
    provideConnectivityMonitor(RealConnectivityMonitor realConnectivityMonitor);

    // Features resolves to FeatureFlagFeatures, so feature checks in this graph read feature
    // flags.
    @Binds abstract Features provideFeatures(FeatureFlagFeatures featureFlagFeatures);
}
