package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.api.ServiceCreator;
import com.squareup.connectedperipherals.ConnectedPeripheralsLogger;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.giftcard.GiftCards;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.log.CrashReportingLogger;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.money.CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory;
import com.squareup.money.MoneyDigitsKeyListenerFactory;
import com.squareup.payment.AlwaysTenderInEdit;
import com.squareup.payment.LegacyTenderInEdit;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.offline.QueueBertPublicKeyManager;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.payment.offline.StoreAndForwardKeys_Factory;
import com.squareup.payment.tender.DefaultTenderProtoFactory;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.queue.AfterCapture;
import com.squareup.queue.AfterCapture_Factory;
import com.squareup.queue.QueueModule_ProvideLoggedInTaskWatcherFactory;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.server.tenders.CaptureTenderService;
import com.squareup.server.tenders.CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory;
import com.squareup.server.tenders.RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideLastCaptureIdFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory;
import com.squareup.tenders.RemoveTenderService;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;

import javax.inject.Provider;

/**
 * Dagger component for the app scope. Fields hold providers shared with the nested logged-in
 * component, which reads them through DaggerReaderSdkReleaseAppComponent.this rather than owning
 * copies.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;
  private Provider<ServiceCreator> provideProtoServiceCreatorProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;
  private Provider<LoyaltyService> provideLoyaltyServiceProvider;

  /**
   * Inner, non-static class so each logged-in instance reaches the enclosing app component's
   * providers; it cannot exist without an app component.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<ConnectedPeripheralsLogger> connectedPeripheralsLoggerProvider;
    private Provider<AlwaysTenderInEdit> alwaysTenderInEditProvider;
    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;
    private Provider<LegacyTenderInEdit> legacyTenderInEditProvider;
    private Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;
    /**
     * Raw Provider, so get() returns Object; getStoreAndForwardKeys relies on
     * StoreAndForwardKeys_Factory.newInstance accepting that type.
     */
    private Provider merchantKeyManagerProvider;

    /**
     * Builds a new watcher on every call; nothing here caches it. Argument order must match
     * provideLoggedInTaskWatcher's signature, since several arguments are plain objects and a swap
     * may still compile.
     */
    private Object getForLoggedInTaskWatcher() {
      return QueueModule_ProvideLoggedInTaskWatcherFactory.provideLoggedInTaskWatcher(
          Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(),
          DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider.get(),
          getLoggedInSettingsSharedPreferences(),
          GsonModule_ProvideGsonFactory.provideGson(),
          getLastTaskRequiresRetryPreferenceOfBoolean(),
          DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider.get(),
          DaggerReaderSdkReleaseAppComponent.this.getFileThreadScheduler());
    }

    /**
     * Each of these LocalSetting getters wraps the same logged-in SharedPreferences, so settings
     * are scoped to the logged-in session, not the app.
     */
    private LocalSetting<String> getLastLocalPaymentServerIdLocalSettingOfString() {
      return LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory.provideLastLocalPaymentServerId(getLoggedInSettingsSharedPreferences());
    }

    /**
     * Needs Gson because AddTendersRequestServerIds is stored as serialized JSON rather than a
     * primitive preference.
     */
    private LocalSetting<AddTendersRequestServerIds> getLocalSettingOfAddTendersRequestServerIds() {
      return LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory.provideAddTendersRequestServerIsForLocalBillTask(getLoggedInSettingsSharedPreferences(), GsonModule_ProvideGsonFactory.provideGson());
    }

    private LocalSetting<String> getLastCapturePaymentIdLocalSettingOfString() {
      return LoggedInSettingsModule_ProvideLastCaptureIdFactory.provideLastCaptureId(getLoggedInSettingsSharedPreferences());
    }

    /**
     * Gets a fresh LocalSetting and queue each call; any state must live in the preferences and
     * queue behind them, not in the AfterCapture instance.
     */
    private AfterCapture getAfterCapture() {
      return AfterCapture_Factory.newInstance(getLastCapturePaymentIdLocalSettingOfString(), getTasksRetrofitQueue());
    }

    private DefaultTenderProtoFactory getDefaultTenderProtoFactory() {
      return new DefaultTenderProtoFactory(connectedPeripheralsLoggerProvider.get());
    }

    /**
     * Capture and remove services are both created from the app-wide proto ServiceCreator, so they
     * share its configuration.
     */
    private CaptureTenderService getRealServiceCaptureTenderService() {
      return CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory.provideCaptureTendersService(DaggerReaderSdkReleaseAppComponent.this.provideProtoServiceCreatorProvider.get());
    }

    private RemoveTenderService getRealServiceRemoveTenderService() {
      return RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory.provideRemoveTendersService(DaggerReaderSdkReleaseAppComponent.this.provideProtoServiceCreatorProvider.get());
    }

    private LoyaltyAnalytics getLoyaltyAnalytics() {
      return new LoyaltyAnalytics(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
    }

    /**
     * Also builds a new LoyaltyAnalytics per call; only the underlying EventStreamAnalytics
     * provider is shared.
     */
    private LoyaltyServiceHelper getLoyaltyServiceHelper() {
      return new LoyaltyServiceHelper(DaggerReaderSdkReleaseAppComponent.this.provideLoyaltyServiceProvider.get(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(), realEmployeeManagementProvider.get(), getLoyaltyAnalytics());
    }

    private GiftCards getGiftCards() {
      return new GiftCards(getAccountStatusSettings(), getFeatureFlagFeatures());
    }

    /**
     * Both tender-in-edit providers are resolved before the feature flag is read, so both
     * implementations are created even though only one is returned.
     */
    private TenderInEdit getTenderInEdit() {
      return CommonLoggedInModule_ProvideTenderInEditFactory.provideTenderInEdit(DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), alwaysTenderInEditProvider.get(), legacyTenderInEditProvider.get());
    }

    private MoneyDigitsKeyListenerFactory getForMoneyMoneyDigitsKeyListenerFactory() {
      // Key listener factory depends on the session's currency code and the app locale; a change
      // to either is picked up only when this is called again.
      return CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory.provideMoneyDigitsKeyListenerFactory(currencyCode(), DaggerReaderSdkReleaseAppComponent.this.getLocale());
    }

    private StoreAndForwardAnalytics getStoreAndForwardAnalytics() {
      return new StoreAndForwardAnalytics(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
    }

    /**
     * Combines the queue's public key manager with the merchant key manager; both are resolved on
     * every call.
     */
    private StoreAndForwardKeys getStoreAndForwardKeys() {
      return StoreAndForwardKeys_Factory.newInstance(queueBertPublicKeyManagerProvider.get(), merchantKeyManagerProvider.get());
    }
  }
}
