/*
 * Builds TransactionsHistoryPresenter objects from seventeen dependency providers. The
 * constructor, or the static create method, stores one Provider per presenter dependency without
 * calling any of them. Each call to get() then asks every provider for a value and passes the
 * results to newInstance, which calls the presenter constructor. The same parameter order is used
 * in the constructor, create, get and newInstance. All seventeen dependency types differ, so an
 * argument put in the wrong place in these calls fails to compile instead of quietly swapping
 * values.
 */
package com.squareup.ui.activity;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.activity.TransactionsHistory;
import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory this class acts as the Provider of presenters. It keeps no presenter and
 * caches nothing, so every get() ends in a new TransactionsHistoryPresenter built by newInstance.
 */
public final class TransactionsHistoryPresenter_Factory implements Factory<TransactionsHistoryPresenter> {
  /**
   * Each field holds the provider for one presenter dependency, declared in constructor order.
   * Providers are read only inside get(), so a dependency that cannot be supplied fails when a
   * presenter is requested, not when this factory is built.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<SwipeBusWhenVisible> badBusProvider;

  private final Provider<TransactionsHistory> transactionsHistoryProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<TransactionsHistoryListPresenter> listPresenterProvider;

  private final Provider<Res> resProvider;

  private final Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionProvider;

  private final Provider<BulkSettleButtonPresenter> bulkSettleButtonPresenterProvider;

  private final Provider<ActivitySearchPaymentStarter> activitySearchPaymentStarterProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  /**
   * Only stores the providers and does no null checks. A null provider shows up later as a
   * NullPointerException, thrown when get() calls it.
   */
  public TransactionsHistoryPresenter_Factory(
      Provider<Analytics> analyticsProvider, Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<Features> featuresProvider,
      Provider<Device> deviceProvider,
      Provider<TransactionsHistoryListPresenter> listPresenterProvider, Provider<Res> resProvider,
      Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionProvider,
      Provider<BulkSettleButtonPresenter> bulkSettleButtonPresenterProvider,
      Provider<ActivitySearchPaymentStarter> activitySearchPaymentStarterProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.badBusProvider = badBusProvider;
    this.transactionsHistoryProvider = transactionsHistoryProvider;
    this.settingsProvider = settingsProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.featuresProvider = featuresProvider;
    this.deviceProvider = deviceProvider;
    this.listPresenterProvider = listPresenterProvider;
    this.resProvider = resProvider;
    this.showFullHistoryPermissionProvider = showFullHistoryPermissionProvider;
    this.bulkSettleButtonPresenterProvider = bulkSettleButtonPresenterProvider;
    this.activitySearchPaymentStarterProvider = activitySearchPaymentStarterProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
  }

  @Override
  public TransactionsHistoryPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in this order:
    // analytics first, cardReaderHubUtils last. Any side effects of a provider, such as creating
    // its object, happen in that sequence every time a presenter is requested.
    return newInstance(analyticsProvider.get(), authenticatorProvider.get(), badBusProvider.get(), transactionsHistoryProvider.get(), settingsProvider.get(), cardReaderHubProvider.get(), featuresProvider.get(), deviceProvider.get(), listPresenterProvider.get(), resProvider.get(), showFullHistoryPermissionProvider.get(), bulkSettleButtonPresenterProvider.get(), activitySearchPaymentStarterProvider.get(), hudToasterProvider.get(), connectivityMonitorProvider.get(), x2ScreenRunnerProvider.get(), cardReaderHubUtilsProvider.get());
  }

  /**
   * Static alternative to the constructor. It takes the same seventeen providers in the same order
   * and wraps them in a new factory.
   */
  public static TransactionsHistoryPresenter_Factory create(
      Provider<Analytics> analyticsProvider, Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<TransactionsHistory> transactionsHistoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<Features> featuresProvider,
      Provider<Device> deviceProvider,
      Provider<TransactionsHistoryListPresenter> listPresenterProvider, Provider<Res> resProvider,
      Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionProvider,
      Provider<BulkSettleButtonPresenter> bulkSettleButtonPresenterProvider,
      Provider<ActivitySearchPaymentStarter> activitySearchPaymentStarterProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    return new TransactionsHistoryPresenter_Factory(analyticsProvider, authenticatorProvider, badBusProvider, transactionsHistoryProvider, settingsProvider, cardReaderHubProvider, featuresProvider, deviceProvider, listPresenterProvider, resProvider, showFullHistoryPermissionProvider, bulkSettleButtonPresenterProvider, activitySearchPaymentStarterProvider, hudToasterProvider, connectivityMonitorProvider, x2ScreenRunnerProvider, cardReaderHubUtilsProvider);
  }

  /**
   * Builds a presenter straight from already resolved values, without going through providers.
   * get() delegates here, so any change to how the presenter is constructed only has to be made in
   * this one method.
   */
  public static TransactionsHistoryPresenter newInstance(Analytics analytics,
      LegacyAuthenticator authenticator, SwipeBusWhenVisible badBus,
      TransactionsHistory transactionsHistory, AccountStatusSettings settings,
      CardReaderHub cardReaderHub, Features features, Device device,
      TransactionsHistoryListPresenter listPresenter, Res res,
      ShowFullHistoryPermissionController showFullHistoryPermission,
      BulkSettleButtonPresenter bulkSettleButtonPresenter,
      ActivitySearchPaymentStarter activitySearchPaymentStarter, HudToaster hudToaster,
      ConnectivityMonitor connectivityMonitor, MaybeX2SellerScreenRunner x2ScreenRunner,
      CardReaderHubUtils cardReaderHubUtils) {
    // Forwards the arguments unchanged and in the order they were received. The presenter
    // constructor's parameter list must keep matching this sequence.
    return new TransactionsHistoryPresenter(analytics, authenticator, badBus, transactionsHistory, settings, cardReaderHub, features, device, listPresenter, res, showFullHistoryPermission, bulkSettleButtonPresenter, activitySearchPaymentStarter, hudToaster, connectivityMonitor, x2ScreenRunner, cardReaderHubUtils);
  }
}
