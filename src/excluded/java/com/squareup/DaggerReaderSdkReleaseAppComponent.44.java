package com.squareup;
import com.squareup.activity.ui.IssueReceiptCoordinator;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.giftcard.GiftCardServiceHelper;
import com.squareup.giftcard.GiftCardServiceHelper_Factory;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.PointsTermsFormatter_Factory;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.payment.CardConverter;
import com.squareup.permissions.Employees;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.RealPrinterStations;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.register.widgets.GlassSpinner_Factory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory;
import com.squareup.server.payment.GiftCardService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.tenderpayment.SelectMethodCoordinator;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.ExchangesHost_NoExchangesHost_Factory;
import com.squareup.ui.activity.GiftCardByTokenCallPresenter;
import com.squareup.ui.activity.GiftCardByTokenCallPresenter_Factory;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.IssueReceiptScreenRunner;
import com.squareup.ui.activity.IssueReceiptScreenRunner_Factory;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectGiftReceiptTenderView;
import com.squareup.ui.activity.SelectGiftReceiptTenderView_MembersInjector;
import com.squareup.ui.activity.SelectReceiptTenderPresenter_Factory;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderView;
import com.squareup.ui.activity.SelectReceiptTenderView_MembersInjector;
import com.squareup.ui.activity.billhistory.BillHistoryEntryRow;
import com.squareup.ui.activity.billhistory.BillHistoryEntryRow_Factory_Factory;
import com.squareup.ui.activity.billhistory.BillHistoryItemsSection;
import com.squareup.ui.activity.billhistory.BillHistoryItemsSection_MembersInjector;
import com.squareup.ui.activity.billhistory.BillHistoryPresenter_Factory;
import com.squareup.ui.activity.billhistory.BillHistoryRowFactory_Factory;
import com.squareup.ui.activity.billhistory.BillHistoryTenderSection;
import com.squareup.ui.activity.billhistory.BillHistoryTenderSection_MembersInjector;
import com.squareup.ui.activity.billhistory.BillHistoryView;
import com.squareup.ui.activity.billhistory.BillHistoryView_MembersInjector;
import com.squareup.ui.activity.billhistory.GiftCardCheckBalanceStarter;
import com.squareup.ui.activity.billhistory.GiftCardCheckBalanceStarter_Factory;
import com.squareup.ui.activity.billhistory.RelatedBillHistorySection;
import com.squareup.ui.activity.billhistory.RelatedBillHistorySection_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.BillHistoryCardView;
import com.squareup.ui.crm.cards.BillHistoryCardView_MembersInjector;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen_Presenter_Factory;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root of the object graph for the release build. Providers held here are shared by every nested
 * component below; each nested class reaches them through the outer instance, so a nested
 * component cannot outlive or exist without the component that encloses it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<GiftCardService> provideGiftCardServiceProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<Formatter<Percentage>> provideTaxPercentageFormatterProvider;

  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  /**
   * Logged-in scope. Its providers, such as the printer stations, employees and buyer locale, are
   * shared by the activity and screen components nested inside it.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;

    private Provider<RealPrinterStations> realPrinterStationsProvider;

    private Provider<TileAppearanceSettings> tileAppearanceSettingsProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<Employees> employeesProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;

    private Provider<ItemPhoto.Factory> factoryProvider2;

    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

    private Provider<ReceiptAnalytics> receiptAnalyticsProvider;

    /**
     * Activity-level scope. It adds the Flow, the card converter and the printing dispatcher that
     * screens inside the buyer scope use.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<CardConverter> cardConverterProvider;

      private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

      private Provider<PerUnitFormatter> perUnitFormatterProvider;

      private Provider<TicketPayload.Factory> factoryProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<SelectMethodCoordinator.Factory> factoryProvider2;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * CRM scope component. Every screen component nested here shares its single
         * billHistoryFlowProvider.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<BillHistoryFlow> billHistoryFlowProvider;

          private final class IRS2_ComponentImpl implements IssueReceiptScreen.Component {
            private Provider<IssueReceiptScreenRunner> issueReceiptScreenRunnerProvider;
            private IRS2_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Wrapped in DoubleCheck so each IssueReceiptScreen.Component builds at most one
              // IssueReceiptScreenRunner; issueReceiptScreenRunner() hands back that same instance
              // on every call. Removing the wrapper would give each caller its own runner and
              // split any state it holds. The argument order must match the parameter order of
              // IssueReceiptScreenRunner_Factory.create.
              this.issueReceiptScreenRunnerProvider = DoubleCheck.provider(IssueReceiptScreenRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, billHistoryFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.receiptAnalyticsProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideMaybeSqliteTasksQueueProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider, ReaderSdkMainActivityComponentImpl.this.orderPrintingDispatcherProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider));
            }

            /**
             * The inject body is empty, so calling it sets nothing on the coordinator. Its
             * dependencies come through issueReceiptCoordinatorFactory() instead.
             */
            @Override
            public void inject(IssueReceiptCoordinator coordinator) {
            }

            @Override
            public IssueReceiptCoordinator.Factory issueReceiptCoordinatorFactory() {
              // A new Factory is built on every call. The country code is passed as a Provider, so
              // it is read when the factory needs it. The buyer locale override, by contrast, is
              // resolved once here and fixed for the life of this factory.
              return new IssueReceiptCoordinator.Factory(DaggerReaderSdkReleaseAppComponent.this.getRealDevice(), DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber(), DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            @Override
            public BuyerLocaleOverride customLocale() {
              return ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get();
            }

            @Override
            public IssueReceiptScreenRunner issueReceiptScreenRunner() {
              return issueReceiptScreenRunnerProvider.get();
            }
          }

          private final class ACS_ComponentImpl implements AddCouponScreen.Component {
            private Provider presenterProvider;
            private ACS_ComponentImpl() {
              initialize();
            }
          }

          /**
           * Component for the bill history screen and its sections. The presenters and the row
           * factory are scoped to one instance of this class.
           */
          private final class BHS_ComponentImpl implements BillHistoryScreen.Component {
            private Provider<GiftCardServiceHelper> giftCardServiceHelperProvider;
            private Provider<GlassSpinner> glassSpinnerProvider;
            private Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider;
            private Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider;
            private Provider<BillHistoryEntryRow.Factory> factoryProvider;
            private Provider<PointsTermsFormatter> pointsTermsFormatterProvider;
            private Provider billHistoryRowFactoryProvider;
            private Provider billHistoryPresenterProvider;
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
            private Provider presenterProvider;
            private BHS_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // The gift card helper, spinner, by-token presenter and balance starter have no
              // DoubleCheck wrapper. Each get() along this chain builds fresh objects, and nothing
              // here makes them singletons. Each provider must be assigned before the next one
              // that takes it as an argument, or that one would capture null.
              this.giftCardServiceHelperProvider = GiftCardServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideGiftCardServiceProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ReaderSdkMainActivityComponentImpl.this.cardConverterProvider);
              this.glassSpinnerProvider = GlassSpinner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create());
              this.giftCardByTokenCallPresenterProvider = GiftCardByTokenCallPresenter_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, giftCardServiceHelperProvider, glassSpinnerProvider, ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory.create());
              this.giftCardCheckBalanceStarterProvider = GiftCardCheckBalanceStarter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, giftCardByTokenCallPresenterProvider);
              // Scoped with DoubleCheck because the same row factory must be shared: it is passed
              // into billHistoryRowFactoryProvider just below. The order matters, since that
              // provider reads this field when it is created; if the two statements were swapped
              // it would receive null.
              this.factoryProvider = DoubleCheck.provider(BillHistoryEntryRow_Factory_Factory.create());
              // One BillHistoryRowFactory per screen component. It is shared by the presenter and
              // by the related and tender sections injected below, so all three format rows with
              // the same instance.
              this.billHistoryRowFactoryProvider = DoubleCheck.provider(BillHistoryRowFactory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.factoryProvider2, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, ReaderSdkMainActivityComponentImpl.this.perUnitFormatterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.voidCompSettingsProvider, factoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider));
              // NoLoyaltySettings_Factory is cast to a raw Provider to fit the loyalty settings
              // parameter. In this build, points terms are always formatted against settings that
              // report no loyalty program.
              this.pointsTermsFormatterProvider = PointsTermsFormatter_Factory.create((Provider) NoLoyaltySettings_Factory.create(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
              // The presenter is scoped to this component, so every BillHistoryView injected
              // through it shares one presenter. It takes the already-assigned balance starter,
              // row factory and points formatter, so this line must stay after those assignments.
              // NoLoyaltySettings and NoExchangesHost are again cast to raw Providers, so loyalty
              // and exchanges are always the "none" variants here.
              this.billHistoryPresenterProvider = DoubleCheck.provider(BillHistoryPresenter_Factory.create(
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, giftCardCheckBalanceStarterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider, ReaderSdkReleaseLoggedInComponentImpl.this.tileAppearanceSettingsProvider, billHistoryRowFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider, ClockModule_ProvideClockFactory.create(), (Provider) NoLoyaltySettings_Factory.create(), pointsTermsFormatterProvider, (Provider) ExchangesHost_NoExchangesHost_Factory.create()));
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // billHistoryFlowProvider belongs to the enclosing AddInTransCImpl, so the card
              // presenter and the flow are tied to the same CRM scope instance.
              this.presenterProvider = DoubleCheck.provider(BillHistoryScreen_Presenter_Factory.create(billHistoryFlowProvider));
            }

            @Override
            public void inject(BillHistoryView view) {
              injectBillHistoryView(view);
            }

            @Override
            public void inject(BillHistoryItemsSection section) {
              injectBillHistoryItemsSection(section);
            }

            @Override
            public void inject(RelatedBillHistorySection section) {
              injectRelatedBillHistorySection(section);
            }

            @Override
            public void inject(BillHistoryTenderSection section) {
              injectBillHistoryTenderSection(section);
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(BillHistoryCardView view) {
              injectBillHistoryCardView(view);
            }

            private BillHistoryView injectBillHistoryView(BillHistoryView instance) {
              BillHistoryView_MembersInjector.injectPresenter(instance, billHistoryPresenterProvider.get());
              // The view gets an Rx1 main scheduler, unlike the Rx2 scheduler passed to the
              // spinner and the issue-receipt runner. Swapping one for the other would not match
              // the type the view expects.
              BillHistoryView_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
              return instance;
            }

            private BillHistoryItemsSection injectBillHistoryItemsSection(BillHistoryItemsSection instance) {
              // The Provider itself is injected rather than a Locale value, so the section reads
              // the current locale each time it asks instead of one captured at injection.
              BillHistoryItemsSection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              return instance;
            }

            private RelatedBillHistorySection injectRelatedBillHistorySection(RelatedBillHistorySection instance) {
              // Values are resolved with get() at injection time and stay fixed for the view's
              // life. Only the locale is kept as a Provider, so it can change later.
              RelatedBillHistorySection_MembersInjector.injectSettings(instance, DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
              RelatedBillHistorySection_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              RelatedBillHistorySection_MembersInjector.injectResources(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              RelatedBillHistorySection_MembersInjector.injectEmployees(instance, ReaderSdkReleaseLoggedInComponentImpl.this.employeesProvider.get());
              RelatedBillHistorySection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              RelatedBillHistorySection_MembersInjector.injectBillHistoryRowFactory(instance, billHistoryRowFactoryProvider.get());
              RelatedBillHistorySection_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
              return instance;
            }

            private BillHistoryTenderSection injectBillHistoryTenderSection(BillHistoryTenderSection instance) {
              BillHistoryTenderSection_MembersInjector.injectResources(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              // The clock is taken straight from the module method and is not scoped, so each
              // tender section gets whatever provideClock returns at this moment.
              BillHistoryTenderSection_MembersInjector.injectClock(instance, ClockModule_ProvideClockFactory.provideClock());
              BillHistoryTenderSection_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              BillHistoryTenderSection_MembersInjector.injectPercentageFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get());
              BillHistoryTenderSection_MembersInjector.injectEmployees(instance, ReaderSdkReleaseLoggedInComponentImpl.this.employeesProvider.get());
              BillHistoryTenderSection_MembersInjector.injectPasscodeEmployeeManagement(instance, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider.get());
              BillHistoryTenderSection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              BillHistoryTenderSection_MembersInjector.injectBillHistoryRowFactory(instance, billHistoryRowFactoryProvider.get());
              return instance;
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              // The errors bar presenter is scoped with DoubleCheck, so every ErrorsBarView
              // injected by this component shares one presenter and therefore shows the same
              // errors.
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }

            private BillHistoryCardView injectBillHistoryCardView(BillHistoryCardView instance) {
              BillHistoryCardView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              return instance;
            }
          }

          private final class SRTS_ComponentImpl implements SelectReceiptTenderScreen.Component {
            private Provider selectReceiptTenderPresenterProvider;
            private SRTS_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // Scoped so that repeated view injections within one
              // SelectReceiptTenderScreen.Component share a single presenter bound to the CRM
              // flow.
              this.selectReceiptTenderPresenterProvider = DoubleCheck.provider(SelectReceiptTenderPresenter_Factory.create(billHistoryFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(SelectReceiptTenderView view) {
              injectSelectReceiptTenderView(view);
            }

            private SelectReceiptTenderView injectSelectReceiptTenderView(SelectReceiptTenderView instance) {
              SelectReceiptTenderView_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              // The money formatter is a shared app-level value. The presenter is per component,
              // so a new component means a new presenter.
              SelectReceiptTenderView_MembersInjector.injectPresenter(instance, selectReceiptTenderPresenterProvider.get());
              return instance;
            }
          }

          private final class SGRTS_ComponentImpl implements SelectGiftReceiptTenderScreen.Component {
            private Provider selectGiftReceiptTenderPresenterProvider;

            /**
             * Mirrors the receipt tender view: a shared money formatter plus this component's gift
             * receipt presenter.
             */
            private SelectGiftReceiptTenderView injectSelectGiftReceiptTenderView(SelectGiftReceiptTenderView instance) {
              SelectGiftReceiptTenderView_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              SelectGiftReceiptTenderView_MembersInjector.injectPresenter(instance, selectGiftReceiptTenderPresenterProvider.get());
              return instance;
            }
          }
        }
      }
    }
  }
}
