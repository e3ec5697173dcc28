/*
 * Builds BulkSettleRunner for dependency injection from eight providers: the tender loader, tip
 * settler, Flow, resources, analytics, connectivity helper and monitor, and the awaiting-tip count
 * scheduler. get() asks every provider for a value and passes the values positionally to the
 * runner's constructor through newInstance; create only wraps the providers.
 */
package com.squareup.ui.activity;

import com.squareup.analytics.Analytics;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.papersignature.TenderTipSettler;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import com.squareup.util.Res;
import shadow.flow.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BulkSettleRunner_Factory implements Factory<BulkSettleRunner> {
  /**
   * One provider per constructor parameter, stored in the same order the runner's constructor
   * takes them.
   */
  private final Provider<TendersAwaitingTipLoader> tendersLoaderProvider;

  private final Provider<TenderTipSettler> tenderSettlerProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider;

  /**
   * Only stores the providers; no value is fetched until get() is called.
   */
  public BulkSettleRunner_Factory(Provider<TendersAwaitingTipLoader> tendersLoaderProvider,
      Provider<TenderTipSettler> tenderSettlerProvider,
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider) {
    this.tendersLoaderProvider = tendersLoaderProvider;
    this.tenderSettlerProvider = tenderSettlerProvider;
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.analyticsProvider = analyticsProvider;
    this.settleTipConnectivityUtilsProvider = settleTipConnectivityUtilsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.tipCountSchedulerProvider = tipCountSchedulerProvider;
  }

  @Override
  public BulkSettleRunner get() {
    // Each provider is asked once per get(), in parameter order; with unscoped bindings every call
    // yields a runner built on new dependencies, and a provider that throws stops the runner from
    // being built.
    return newInstance(tendersLoaderProvider.get(), tenderSettlerProvider.get(), flowProvider.get(), resProvider.get(), analyticsProvider.get(), settleTipConnectivityUtilsProvider.get(), connectivityMonitorProvider.get(), tipCountSchedulerProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static BulkSettleRunner_Factory create(Provider<TendersAwaitingTipLoader> tendersLoaderProvider,
      Provider<TenderTipSettler> tenderSettlerProvider,
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SettleTipConnectivityUtils> settleTipConnectivityUtilsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TendersAwaitingTipCountScheduler> tipCountSchedulerProvider) {
    return new BulkSettleRunner_Factory(tendersLoaderProvider, tenderSettlerProvider, flowProvider, resProvider, analyticsProvider, settleTipConnectivityUtilsProvider, connectivityMonitorProvider, tipCountSchedulerProvider);
  }

  /**
   * Lets callers build the runner from values they already hold, bypassing the providers;
   * parameter order must match BulkSettleRunner's constructor because arguments are passed
   * positionally.
   */
  public static BulkSettleRunner newInstance(TendersAwaitingTipLoader tendersLoader, TenderTipSettler tenderSettler, Flow flow, Res res, Analytics analytics, SettleTipConnectivityUtils settleTipConnectivityUtils, ConnectivityMonitor connectivityMonitor, TendersAwaitingTipCountScheduler tipCountScheduler) {
    return new BulkSettleRunner(tendersLoader, tenderSettler, flow, res, analytics, settleTipConnectivityUtils, connectivityMonitor, tipCountScheduler);
  }
}
