/*
 * Builds RealConnectivityMonitor from providers of the application, the connectivity manager and
 * the status monitor. The constructor and create only store the providers. Each get fetches one
 * value from each provider and constructs a new monitor. newInstance does the same from values
 * passed in directly. The factory itself keeps no instance, so repeated get calls yield separate
 * monitors.
 */
package com.squareup.broadcasters;

import android.app.Application;
import android.net.ConnectivityManager;

import com.squareup.analytics.InternetStatusMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // Constructing the monitor reads the network state at once, so the ConnectivityManager
    // provider must return a usable manager by the time get is called.
    return new RealConnectivityMonitor(contextProvider.get(), connectivityManagerProvider.get(), internetStatusMonitorProvider.get());
  }

  public static RealConnectivityMonitor_Factory create(Provider<Application> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider) {
    return new RealConnectivityMonitor_Factory(contextProvider, connectivityManagerProvider, internetStatusMonitorProvider);
  }

  /** Proxies {@link RealConnectivityMonitor#RealConnectivityMonitor}. */
  public static RealConnectivityMonitor newInstance(Application context,
      ConnectivityManager connectivityManager, InternetStatusMonitor internetStatusMonitor) {
    return new RealConnectivityMonitor(context, connectivityManager, internetStatusMonitor);
  }
}
