/*
 * Builds StoreAndForwardQuickEnableWorkflow, the workflow behind the offline-mode quick enable
 * card, from four providers. The constructor stores the providers, and get() resolves all four and
 * passes them to newInstance(), which calls the workflow's constructor. create() builds the
 * factory from the same providers, and each get() gives a new workflow.
 */
package com.squareup.ui.buyer.storeandforward;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.settings.server.AccountStatusSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for the offline quick enable workflow; each get() builds a new one. */
public final class StoreAndForwardQuickEnableWorkflow_Factory implements Factory<StoreAndForwardQuickEnableWorkflow> {
  private final Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;
  /**
   * Supplies the gatekeeper the workflow asks for the change offline mode setting permission
   * before it turns offline payments on and enters offline mode.
   */
  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  public StoreAndForwardQuickEnableWorkflow_Factory(Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> settingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.storeAndForwardAnalyticsProvider = storeAndForwardAnalyticsProvider;
    this.settingsProvider = settingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public StoreAndForwardQuickEnableWorkflow get() {
    // Every provider is resolved on each call, the analytics one included, because the workflow
    // constructor takes all four.
    return newInstance(storeAndForwardAnalyticsProvider.get(), settingsProvider.get(), offlineModeMonitorProvider.get(), permissionGatekeeperProvider.get());
  }

  public static StoreAndForwardQuickEnableWorkflow_Factory create(Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> settingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new StoreAndForwardQuickEnableWorkflow_Factory(storeAndForwardAnalyticsProvider, settingsProvider, offlineModeMonitorProvider, permissionGatekeeperProvider);
  }

  public static StoreAndForwardQuickEnableWorkflow newInstance(StoreAndForwardAnalytics storeAndForwardAnalytics, AccountStatusSettings settings, OfflineModeMonitor offlineModeMonitor, PermissionGatekeeper permissionGatekeeper) {
    // The Kotlin @Inject constructor is called here as an ordinary Java constructor with the same
    // four arguments in the same order, so changing its parameter list means changing this call,
    // get() and create() with it.
    return new StoreAndForwardQuickEnableWorkflow(storeAndForwardAnalytics, settings, offlineModeMonitor, permissionGatekeeper);
  }
}
