/*
 * Builds SalesHistoryPresenter objects for Dagger by holding one Provider for each of the
 * presenter's seventeen constructor dependencies. The constructor and the static create method
 * only store the providers. get() asks each provider for a value and passes the values to
 * newInstance, which calls the SalesHistoryPresenter constructor directly. Arguments are passed by
 * position, so the order in get(), create and newInstance must match the presenter's constructor
 * order. All seventeen dependency types differ, so an argument in the wrong place fails to compile
 * rather than silently passing the wrong object.
 */
package com.squareup.ui.activity;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.activity.SalesHistory;
import com.squareup.analytics.Analytics;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesHistoryPresenter_Factory implements Factory<SalesHistoryPresenter> {
  /**
   * Each field stores a Provider rather than a value, so nothing is resolved until get() runs.
   * Whether two get() calls receive the same dependency objects depends on how each provider is
   * bound, not on this class.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<SwipeBusWhenVisible> badBusProvider;

  private final Provider<SalesHistory> salesHistoryProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<SalesHistoryListPresenter> listPresenterProvider;

  private final Provider<Res> resProvider;

  private final Provider<ShowFullHistoryPermissionController>
      showFullHistoryPermissionProvider;

  private final Provider<BulkSettleButtonPresenter> bulkSettleButtonPresenterProvider;

  private final Provider<ActivitySearchPaymentStarter> activitySearchPaymentStarterProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  /**
   * Stores the providers as given, with no null checks, so a null provider only fails later when
   * get() calls it.
   */
  public SalesHistoryPresenter_Factory(Provider<Analytics> analyticsProvider,
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<SalesHistory> salesHistoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<Features> featuresProvider,
      Provider<Device> deviceProvider,
      Provider<SalesHistoryListPresenter> listPresenterProvider,
      Provider<Res> resProvider,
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
    this.salesHistoryProvider = salesHistoryProvider;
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

  /**
   * Resolves every provider again on each call, in constructor-parameter order, and returns a new
   * SalesHistoryPresenter each time. If any provider throws, no presenter is built.
   */
  @Override
  public SalesHistoryPresenter get() {
    return newInstance(analyticsProvider.get(), authenticatorProvider.get(),
        badBusProvider.get(), salesHistoryProvider.get(), settingsProvider.get(),
        cardReaderHubProvider.get(), featuresProvider.get(), deviceProvider.get(),
        listPresenterProvider.get(), resProvider.get(), showFullHistoryPermissionProvider.get(),
        bulkSettleButtonPresenterProvider.get(), activitySearchPaymentStarterProvider.get(),
        hudToasterProvider.get(), connectivityMonitorProvider.get(), x2ScreenRunnerProvider.get(),
        cardReaderHubUtilsProvider.get());
  }

  /**
   * Static entry point that gives the same result as calling the constructor. It takes the
   * providers in the same order, so the two must change together.
   */
  public static SalesHistoryPresenter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<SalesHistory> salesHistoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<Features> featuresProvider,
      Provider<Device> deviceProvider,
      Provider<SalesHistoryListPresenter> listPresenterProvider,
      Provider<Res> resProvider,
      Provider<ShowFullHistoryPermissionController> showFullHistoryPermissionProvider,
      Provider<BulkSettleButtonPresenter> bulkSettleButtonPresenterProvider,
      Provider<ActivitySearchPaymentStarter> activitySearchPaymentStarterProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    return new SalesHistoryPresenter_Factory(analyticsProvider, authenticatorProvider,
        badBusProvider, salesHistoryProvider, settingsProvider, cardReaderHubProvider,
        featuresProvider, deviceProvider, listPresenterProvider, resProvider,
        showFullHistoryPermissionProvider, bulkSettleButtonPresenterProvider,
        activitySearchPaymentStarterProvider, hudToasterProvider, connectivityMonitorProvider,
        x2ScreenRunnerProvider, cardReaderHubUtilsProvider);
  }

  /**
   * Builds a presenter from values that are already resolved and does no provider lookups. Callers
   * that already hold the dependencies can use it directly, and get() also goes through it, so
   * this is the one place that calls the presenter constructor.
   */
  public static SalesHistoryPresenter newInstance(Analytics analytics,
      LegacyAuthenticator authenticator, SwipeBusWhenVisible badBus, SalesHistory salesHistory,
      AccountStatusSettings settings, CardReaderHub cardReaderHub, Features features,
      Device device, SalesHistoryListPresenter listPresenter, Res res,
      ShowFullHistoryPermissionController showFullHistoryPermissionController,
      BulkSettleButtonPresenter bulkSettleButtonPresenter,
      ActivitySearchPaymentStarter activitySearchPaymentStarter, HudToaster hudToaster,
      ConnectivityMonitor connectivityMonitor, MaybeX2SellerScreenRunner x2ScreenRunner,
      CardReaderHubUtils cardReaderHubUtils) {
    // The argument order here is the contract with SalesHistoryPresenter's constructor. Adding or
    // reordering a dependency means updating this call, newInstance's parameters, get(), create,
    // the constructor and the fields together.
    return new SalesHistoryPresenter(analytics, authenticator, badBus, salesHistory, settings,
        cardReaderHub, features, device, listPresenter, res, showFullHistoryPermissionController,
        bulkSettleButtonPresenter, activitySearchPaymentStarter, hudToaster, connectivityMonitor,
        x2ScreenRunner, cardReaderHubUtils);
  }
}
