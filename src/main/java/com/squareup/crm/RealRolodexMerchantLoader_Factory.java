/*
 * Lets Dagger make RealRolodexMerchantLoader objects from just two providers, the connectivity
 * monitor and the Rolodex helper, with no scheduler or thread enforcer. create() stores them, and
 * each get() resolves both and hands them to newInstance().
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealRolodexMerchantLoader_Factory implements Factory<RealRolodexMerchantLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  public RealRolodexMerchantLoader_Factory(Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.rolodexProvider = rolodexProvider;
  }

  @Override
  public RealRolodexMerchantLoader get() {
    // Asks both providers once per call, in constructor order, and builds a new loader from the
    // results.
    return newInstance(connectivityMonitorProvider.get(), rolodexProvider.get());
  }

  public static RealRolodexMerchantLoader_Factory create(Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    return new RealRolodexMerchantLoader_Factory(connectivityMonitorProvider, rolodexProvider);
  }

  /**
   * Calls the constructor directly with values the caller already holds.
   */
  public static RealRolodexMerchantLoader newInstance(ConnectivityMonitor connectivityMonitor, RolodexServiceHelper rolodex) {
    return new RealRolodexMerchantLoader(connectivityMonitor, rolodex);
  }
}
