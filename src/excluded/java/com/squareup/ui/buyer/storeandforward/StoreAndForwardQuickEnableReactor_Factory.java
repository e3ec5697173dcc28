/*
 * Creates StoreAndForwardQuickEnableReactor objects for Dagger from four providers: analytics,
 * account status settings, offline mode monitor and permission gatekeeper. get resolves each
 * provider and passes the values through newInstance to the reactor's constructor, so each call
 * builds a fresh reactor. create is a static alternative to the public constructor.
 */
package com.squareup.ui.buyer.storeandforward;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAndForwardQuickEnableReactor_Factory
    implements Factory<StoreAndForwardQuickEnableReactor> {
  private final Provider<StoreAndForwardAnalytics> analyticsProvider;

  /**
   * Named settingsProvider but typed to AccountStatusSettings. It feeds the constructor's second
   * argument.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  public StoreAndForwardQuickEnableReactor_Factory(
      Provider<StoreAndForwardAnalytics> analyticsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public StoreAndForwardQuickEnableReactor get() {
    // The resolved values must follow newInstance's parameter order. Because all four types
    // differ, a mismatch is a compile error rather than a silent swap.
    return newInstance(
        analyticsProvider.get(),
        settingsProvider.get(),
        offlineModeMonitorProvider.get(),
        permissionGatekeeperProvider.get());
  }

  public static StoreAndForwardQuickEnableReactor_Factory create(
      Provider<StoreAndForwardAnalytics> analyticsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new StoreAndForwardQuickEnableReactor_Factory(
        analyticsProvider, settingsProvider, offlineModeMonitorProvider, permissionGatekeeperProvider);
  }

  /**
   * Can be used when the four dependencies are already in hand, bypassing the providers.
   */
  public static StoreAndForwardQuickEnableReactor newInstance(
      StoreAndForwardAnalytics analytics,
      AccountStatusSettings settings,
      OfflineModeMonitor offlineModeMonitor,
      PermissionGatekeeper permissionGatekeeper) {
    return new StoreAndForwardQuickEnableReactor(
        analytics, settings, offlineModeMonitor, permissionGatekeeper);
  }
}
