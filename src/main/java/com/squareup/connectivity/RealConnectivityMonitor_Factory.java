/*
 * Lets Dagger build RealConnectivityMonitor from Providers of the application, ConnectivityManager
 * and InternetStatusMonitor. get() resolves all three in that order and passes them to
 * newInstance. This class keeps no instance, so each get() constructs a new monitor. Each new
 * monitor seeds its relay from the network state at that moment.
 */
package com.squareup.connectivity;

import android.app.Application;
import android.net.ConnectivityManager;

import com.squareup.analytics.InternetStatusMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealConnectivityMonitor_Factory implements Factory<RealConnectivityMonitor> {
  private final Provider<Application> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  public RealConnectivityMonitor_Factory(Provider<Application> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.internetStatusMonitorProvider = internetStatusMonitorProvider;
  }

  @Override
  public RealConnectivityMonitor get() {
    // A new monitor per call: its receiver is not registered until its scope is entered.
    return newInstance(contextProvider.get(), connectivityManagerProvider.get(), internetStatusMonitorProvider.get());
  }

  public static RealConnectivityMonitor_Factory create(Provider<Application> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider) {
    return new RealConnectivityMonitor_Factory(contextProvider, connectivityManagerProvider, internetStatusMonitorProvider);
  }

  // Constructs directly from resolved values. The constructor queries ConnectivityManager
  // immediately, so the connectivity manager must be usable at this point.
  public static RealConnectivityMonitor newInstance(Application context,
      ConnectivityManager connectivityManager, InternetStatusMonitor internetStatusMonitor) {
    return new RealConnectivityMonitor(context, connectivityManager, internetStatusMonitor);
  }
}
