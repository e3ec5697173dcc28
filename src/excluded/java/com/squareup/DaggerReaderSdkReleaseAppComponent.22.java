package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.log.RealCheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.loyalty.LoyaltyRulesFormatter;
import com.squareup.loyalty.LoyaltyRulesFormatter_Factory;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.PointsTermsFormatter_Factory;
import com.squareup.merchantimages.RealCuratedImage;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.print.RealPrintSettings;
import com.squareup.print.RealPrinterStations;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.RealReceiptSender;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen_Presenter_Factory;
import com.squareup.ui.buyer.emv.contactless.PayContactlessView;
import com.squareup.ui.buyer.emv.contactless.PayContactlessView_MembersInjector;
import com.squareup.ui.buyer.loyalty.LoyaltyPresenter_Factory;
import com.squareup.ui.buyer.loyalty.LoyaltyScreen;
import com.squareup.ui.buyer.loyalty.LoyaltyView;
import com.squareup.ui.buyer.loyalty.LoyaltyView_MembersInjector;
import com.squareup.ui.buyer.receiptlegacy.RealBuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.buyer.receiptlegacy.ReceiptPhonePresenter_Factory;
import com.squareup.ui.buyer.receiptlegacy.ReceiptPhoneView;
import com.squareup.ui.buyer.receiptlegacy.ReceiptPhoneView_MembersInjector;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.receiptlegacy.ReceiptTabletPresenter_Factory;
import com.squareup.ui.buyer.receiptlegacy.ReceiptTabletView;
import com.squareup.ui.buyer.receiptlegacy.ReceiptTabletView_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.com.squareup.picasso.Picasso;

/**
 * The root component holds the app-wide providers. Nested inner classes reach these providers
 * through the enclosing instance, so each child scope can only exist inside a root instance.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  /**
   * The logged-in scope. Its providers are reachable from the activity and buyer scopes nested
   * inside it, but not from the root.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<RealCuratedImage> realCuratedImageProvider;

    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<RealPrintSettings> realPrintSettingsProvider;

    private Provider<TransactionMetrics> provideTransactionMetricsProvider;

    private Provider<RealReceiptSender> realReceiptSenderProvider;

    private Provider<RealPrinterStations> realPrinterStationsProvider;

    private Provider realOfflineModeMonitorProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider;

    private Provider<RealCheckoutInformationEventLogger> realCheckoutInformationEventLoggerProvider;

    private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

    /**
     * The main activity scope, nested in the logged-in scope. Buyer screens take activity-level
     * helpers from here.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      private Provider<TopScreenChecker> topScreenCheckerProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<RealBuyerFlowReceiptManager> realBuyerFlowReceiptManagerProvider;

      private Provider<TutorialPresenter> tutorialPresenterProvider;

      private Provider realCustomerManagementSettingsProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      /**
       * This field shares its name with one in the logged-in scope. Screen components below
       * qualify it with ReaderSdkMainActivityComponentImpl.this to pick this one.
       */
      private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

      /**
       * The buyer scope. It owns buyerScopeRunnerProvider, which every screen component below
       * passes to its presenter.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

        private Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider;

        /**
         * The component for the loyalty screen. Its formatters depend on the root's locale,
         * resources, money formatter and country code.
         */
        private final class LS_ComponentImpl implements LoyaltyScreen.Component {
          /**
           * This is passed both to the rules formatter and directly to the presenter. Because it
           * is not memoized, the two receive separate instances.
           */
          private Provider<PointsTermsFormatter> pointsTermsFormatterProvider;

          private Provider<LoyaltyRulesFormatter> loyaltyRulesFormatterProvider;

          private Provider loyaltyPresenterProvider;

          /**
           * Wires the formatters and the presenter for the loyalty screen. The formatter fields
           * must be set before the presenter factory is created, because that factory receives
           * them as arguments.
           */
          private void initialize() {
            // NoLoyaltySettings_Factory is cast to a raw Provider so it can fill the loyalty
            // settings parameter. The same cast appears wherever the presenters and formatters
            // below take loyalty settings.
            this.pointsTermsFormatterProvider =
                PointsTermsFormatter_Factory.create(
                    (Provider) NoLoyaltySettings_Factory.create(),
                    DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
            // This must run after pointsTermsFormatterProvider is assigned. The factory keeps the
            // provider reference it is handed, so reordering these steps would pass in an
            // unassigned field.
            this.loyaltyRulesFormatterProvider =
                LoyaltyRulesFormatter_Factory.create(
                    (Provider) NoLoyaltySettings_Factory.create(),
                    pointsTermsFormatterProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider);
            // The presenter is wrapped in DoubleCheck, so every LoyaltyView injected through this
            // component gets the same presenter instance. The plain factories above build a fresh
            // formatter on each get().
            this.loyaltyPresenterProvider =
                DoubleCheck.provider(
                    LoyaltyPresenter_Factory.create(
                        BuyerScopeComponentImpl.this.buyerScopeRunnerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider,
                        DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyAnalyticsProvider,
                        DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                        ClockModule_ProvideClockFactory.create(),
                        ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideMaybeSqliteTasksQueueProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                        ReaderSdkMainActivityComponentImpl.this.topScreenCheckerProvider,
                        Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                        MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                        DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                        (Provider) NoLoyaltySettings_Factory.create(),
                        ReaderSdkMainActivityComponentImpl.this.loyaltyDeviceSettingsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider,
                        DaggerReaderSdkReleaseAppComponent.this.providePicassoProvider,
                        pointsTermsFormatterProvider,
                        loyaltyRulesFormatterProvider));
          }

          /**
           * Delegates to the private injector so that the public interface method stays a single
           * call.
           */
          @Override
          public void inject(LoyaltyView loyaltyView) {
            injectLoyaltyView(loyaltyView);
          }

          /**
           * Fills the view's fields in order and returns the same instance. The presenter is
           * fetched first, so it is created before any other dependency is read.
           */
          private LoyaltyView injectLoyaltyView(
              LoyaltyView instance) {
            // get() on the DoubleCheck provider creates the presenter on the first injection and
            // reuses it afterwards. Calling inject again hands the view the same presenter.
            LoyaltyView_MembersInjector.injectPresenter(instance, loyaltyPresenterProvider.get());
            // The scrubber and device come from methods on the app component rather than fields,
            // so each call asks the app component again.
            LoyaltyView_MembersInjector.injectPhoneNumberScrubber(instance, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
            // This calls get() on the logged-in component's provider. Whether the curated image is
            // shared with other views depends on how that provider was built.
            LoyaltyView_MembersInjector.injectCuratedImage(instance, ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider.get());
            LoyaltyView_MembersInjector.injectRes(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            LoyaltyView_MembersInjector.injectDevice(instance, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
            return instance;
          }
        }

        /**
         * The component for the contactless payment screen. It holds a single memoized presenter.
         */
        private final class PCS_ComponentImpl implements PayContactlessScreen.Component {
          private Provider<PayContactlessScreen.Presenter> presenterProvider;

          /**
           * The constructor wires the providers up front, so inject can call get() without any
           * setup check.
           */
          private PCS_ComponentImpl() {
            initialize();

          }

          private void initialize() {
            // The presenter is held in DoubleCheck so it lives as long as this component. It draws
            // on providers from every enclosing scope: logged-in, main activity and buyer.
            this.presenterProvider =
                DoubleCheck.provider(
                    PayContactlessScreen_Presenter_Factory.create(
                        ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
                        BuyerScopeComponentImpl.this.buyerScopeRunnerProvider,
                        ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider,
                        ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider,
                        ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider,
                        ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider));
          }

          @Override
          public void inject(PayContactlessView payContactlessView) {
            injectPayContactlessView(payContactlessView);
          }

          private PayContactlessView injectPayContactlessView(
              PayContactlessView instance) {
            // Only the presenter is injected into this view. Anything else it needs must come
            // through the presenter.
            PayContactlessView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }
        }

        /**
         * The component for the approved screen. Its presenter field is untyped, and the
         * constructor runs initialize() like the other screen components.
         */
        private final class EAS2_ComponentImpl implements EmvApprovedScreen.Component {
          private Provider presenterProvider;

          private EAS2_ComponentImpl() {
            initialize();

          }
        }

        /**
         * The receipt component for phone layouts. It shares most of its wiring with
         * TabletComponentImpl.
         */
        private final class PhoneComponentImpl implements ReceiptScreenLegacy.PhoneComponent {
          private Provider receiptPhonePresenterProvider;

          private PhoneComponentImpl() {
            initialize();

          }

          private void initialize() {
            // This is built from the same dependency list as the tablet presenter, except that the
            // event logger and customer management settings swap places. Keep the argument order
            // in step with the factory's parameter order, because raw Provider types let a swap of
            // same-typed slots compile unnoticed.
            this.receiptPhonePresenterProvider =
                DoubleCheck.provider(
                    ReceiptPhonePresenter_Factory.create(
                        BuyerScopeComponentImpl.this.buyerScopeRunnerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realReceiptSenderProvider,
                        ReaderSdkMainActivityComponentImpl.this.tutorialPresenterProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider,
                        ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
                        ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider,
                        ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                        Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                        MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                        ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
                        ReaderSdkMainActivityComponentImpl.this.topScreenCheckerProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                        DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                        NoTutorialV2Module_ProvideTutorialCoreFactory.create(),
                        ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
                        ReaderSdkMainActivityComponentImpl.this.realBuyerFlowReceiptManagerProvider,
                        (Provider) NoLoyaltySettings_Factory.create(),
                        ReaderSdkMainActivityComponentImpl.this.loyaltyDeviceSettingsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideMaybeSqliteTasksQueueProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realPrintSettingsProvider,
                        BuyerScopeComponentImpl.this.receiptEmailAndLoyaltyHelperProvider));
          }

          @Override
          public void inject(ReceiptPhoneView receiptPhoneView) {
            injectReceiptPhoneView(receiptPhoneView);
          }

          /**
           * Returns the same view passed in, after its presenter, scrubber, curated image and
           * resources have been set.
           */
          private ReceiptPhoneView injectReceiptPhoneView(
              ReceiptPhoneView instance) {
            // The presenter is memoized by DoubleCheck, so re-inflating the phone view within one
            // component reuses the same presenter.
            ReceiptPhoneView_MembersInjector.injectPresenter(instance, receiptPhonePresenterProvider.get());
            ReceiptPhoneView_MembersInjector.injectPhoneNumberScrubber(instance, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
            ReceiptPhoneView_MembersInjector.injectCuratedImage(instance, ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider.get());
            ReceiptPhoneView_MembersInjector.injectRes(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            return instance;
          }
        }

        /**
         * The receipt component for tablet layouts. Unlike the phone view, it also injects feature
         * flags.
         */
        private final class TabletComponentImpl implements ReceiptScreenLegacy.TabletComponent {
          private Provider receiptTabletPresenterProvider;

          private TabletComponentImpl() {
            initialize();

          }

          private void initialize() {
            // Mirrors the phone presenter's dependencies. Here customer management settings come
            // before the checkout event logger, matching this factory's parameter order.
            this.receiptTabletPresenterProvider =
                DoubleCheck.provider(
                    ReceiptTabletPresenter_Factory.create(
                        BuyerScopeComponentImpl.this.buyerScopeRunnerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realReceiptSenderProvider,
                        ReaderSdkMainActivityComponentImpl.this.tutorialPresenterProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
                        ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
                        ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider,
                        DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider,
                        ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                        Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                        MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                        ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
                        ReaderSdkMainActivityComponentImpl.this.topScreenCheckerProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                        DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                        NoTutorialV2Module_ProvideTutorialCoreFactory.create(),
                        ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
                        ReaderSdkMainActivityComponentImpl.this.realBuyerFlowReceiptManagerProvider,
                        (Provider) NoLoyaltySettings_Factory.create(),
                        ReaderSdkMainActivityComponentImpl.this.loyaltyDeviceSettingsProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideMaybeSqliteTasksQueueProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.realPrintSettingsProvider,
                        BuyerScopeComponentImpl.this.receiptEmailAndLoyaltyHelperProvider));
          }

          @Override
          public void inject(ReceiptTabletView receiptTabletView) {
            injectReceiptTabletView(receiptTabletView);
          }

          /**
           * Returns the same view passed in, after its presenter, scrubber, curated image, feature
           * flags and resources have been set.
           */
          private ReceiptTabletView injectReceiptTabletView(
              ReceiptTabletView instance) {
            // As on the phone path, the presenter is shared for the lifetime of this component. In
            // addition, this view receives the feature flags.
            ReceiptTabletView_MembersInjector.injectPresenter(instance, receiptTabletPresenterProvider.get());
            ReceiptTabletView_MembersInjector.injectPhoneNumberScrubber(instance, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
            ReceiptTabletView_MembersInjector.injectCuratedImage(instance, ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider.get());
            // The feature flags are fetched through the app component method on each injection
            // rather than through a stored provider.
            ReceiptTabletView_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
            ReceiptTabletView_MembersInjector.injectRes(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            return instance;
          }
        }
      }

    }
  }
}
