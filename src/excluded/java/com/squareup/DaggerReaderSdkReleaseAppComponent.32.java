package com.squareup;
import android.text.method.DigitsKeyListener;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.crm.DialogueServiceHelper_Factory;
import com.squareup.giftcard.GiftCardServiceHelper;
import com.squareup.giftcard.GiftCardServiceHelper_Factory;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.PointsTermsFormatter_Factory;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.money.WholeUnitMoneyHelper;
import com.squareup.money.WholeUnitMoneyHelper_Factory;
import com.squareup.payment.CardConverter;
import com.squareup.permissions.Employees;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.print.RealPrinterStations;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.register.widgets.GlassSpinner_Factory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.crm.DialogueService;
import com.squareup.server.payment.GiftCardService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.tenderpayment.SelectMethodCoordinator;
import com.squareup.text.Formatter;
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
import com.squareup.ui.crm.ConversationPresenter_Factory;
import com.squareup.ui.crm.ConversationView;
import com.squareup.ui.crm.ConversationView_MembersInjector;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.AddCouponScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.AddCouponView;
import com.squareup.ui.crm.cards.AddCouponView_MembersInjector;
import com.squareup.ui.crm.cards.BillHistoryCardView;
import com.squareup.ui.crm.cards.BillHistoryCardView_MembersInjector;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ConversationCardView;
import com.squareup.ui.crm.cards.ConversationCardView_MembersInjector;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root of the injection graph. Each nested component is an inner class, so it reads the providers
 * of the components around it through Outer.this. A nested component therefore cannot outlive the
 * instance that created it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> provideTaxPercentageFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<GiftCardService> provideGiftCardServiceProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<DateFormat> provideMediumDateFormatProvider;

  private Provider<DateFormat> provideTimeFormatProvider;

  private Provider<DialogueService> provideDialogueServiceProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  /**
   * Logged-in graph. Providers held here are shared by every activity, buyer and CRM component
   * created from this instance.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealPrinterStations> realPrinterStationsProvider;

    private Provider<TileAppearanceSettings> tileAppearanceSettingsProvider;

    private Provider<DigitsKeyListener> provideMoneyDigitsKeyListenerProvider;

    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;

    private Provider<ItemPhoto.Factory> factoryProvider2;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    private Provider<BillListServiceHelper> billListServiceHelperProvider;

    private Provider<Employees> employeesProvider;

    /**
     * Activity graph. Flow, card conversion and per-unit formatting come from here, so screens
     * nested inside it use the same Flow as the activity.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<CardConverter> cardConverterProvider;

      private Provider<SelectMethodCoordinator.Factory> factoryProvider2;

      private Provider<PerUnitFormatter> perUnitFormatterProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<TicketPayload.Factory> factoryProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        /**
         * CRM graph for a customer view. Coupon state, profile runner and bill history flow are
         * held here, so the screen components below share them and do not rebuild them.
         */
        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private Provider<AddCouponState> addCouponStateProvider;

          private Provider viewCustomerProfileRunnerProvider;

          private Provider<BillHistoryFlow> billHistoryFlowProvider;

          /**
           * Send-message screen component. Its providers are filled by initialize() before any
           * inject call can read them.
           */
          private final class SMS_ComponentImpl implements SendMessageScreen.Component {
            private Provider<DialogueServiceHelper> dialogueServiceHelperProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            private SMS_ComponentImpl() {
              initialize();
            }
          }

          /**
           * Conversation card screen component. It holds one presenter set for all views it
           * injects.
           */
          private final class CCS3_ComponentImpl implements ConversationCardScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<DialogueServiceHelper> dialogueServiceHelperProvider;

            private Provider conversationPresenterProvider;

            private Provider presenterProvider;

            /**
             * initialize() must finish in the constructor. Until it has run, every provider field
             * is null and inject would throw a NullPointerException.
             */
            private CCS3_ComponentImpl() {
              initialize();
            }

            /**
             * Some provider fields are raw types, so assigning to them from typed factories needs
             * the unchecked suppression.
             */
            @SuppressWarnings("unchecked")
            private void initialize() {
              // This is not wrapped in DoubleCheck, so each get() builds a new helper around the
              // shared dialogue service.
              this.dialogueServiceHelperProvider = DialogueServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideDialogueServiceProvider);
              // The helper and error bar providers must be assigned before the next line. create()
              // captures the provider reference it is given, so a field still null here would be
              // stored as null and fail on first use.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // DoubleCheck memoizes the presenter, so one instance exists per component.
              // ConversationPresenter receives the same errorsBarPresenterProvider that
              // injectErrorsBarView uses, which means the conversation and its error bar talk to
              // one ErrorsBarPresenter.
              this.conversationPresenterProvider = DoubleCheck.provider(ConversationPresenter_Factory.create(
                DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ViewInTransCImpl.this.addCouponStateProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, this.dialogueServiceHelperProvider, this.errorsBarPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.voidCompSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.billListServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider));
              // This presenter drives the card view. It is scoped, so repeated
              // inject(ConversationCardView) calls get the same instance.
              this.presenterProvider = DoubleCheck.provider(ConversationCardScreen_Presenter_Factory.create(ViewInTransCImpl.this.viewCustomerProfileRunnerProvider));
            }

            /**
             * Members are injected after the view has been constructed by inflation. A view must
             * be injected before it touches its presenter field.
             */
            @Override
            public void inject(ConversationView view) {
              injectConversationView(view);
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(ConversationCardView view) {
              injectConversationCardView(view);
            }

            /**
             * get() on a scoped provider returns the one cached presenter. Every ConversationView
             * injected by this component shares it.
             */
            private ConversationView injectConversationView(ConversationView instance) {
              ConversationView_MembersInjector.injectPresenter(instance, this.conversationPresenterProvider.get());
              return instance;
            }

            /**
             * The error bar shares the presenter that ConversationPresenter was built with, so
             * errors it reports show in this bar.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            private ConversationCardView injectConversationCardView(ConversationCardView instance) {
              ConversationCardView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Add-coupon screen component. It reads coupon state from the enclosing CRM graph, so
           * coupon edits are visible to the conversation presenter built from the same state
           * provider.
           */
          private final class ACS_ComponentImpl implements AddCouponScreen.Component {
            private Provider presenterProvider;

            private ACS_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // The presenter is scoped to this component, so all AddCouponViews it injects share
              // one presenter and one coupon state.
              this.presenterProvider = DoubleCheck.provider(AddCouponScreen_Presenter_Factory.create(ViewInTransCImpl.this.viewCustomerProfileRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ViewInTransCImpl.this.addCouponStateProvider));
            }

            @Override
            public void inject(AddCouponView view) {
              injectAddCouponView(view);
            }

            /**
             * A new helper is made on every call, so each view gets its own. The digits key
             * listener is passed as a provider and resolved lazily. The short money formatter and
             * currency code are taken now, at injection time.
             */
            private WholeUnitMoneyHelper getWholeUnitMoneyHelper() {
              return WholeUnitMoneyHelper_Factory.newInstance(ReaderSdkReleaseLoggedInComponentImpl.this.provideMoneyDigitsKeyListenerProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
            }

            /**
             * The presenter is set before the money helper, following the order the members
             * injector expects for this view.
             */
            private AddCouponView injectAddCouponView(AddCouponView instance) {
              AddCouponView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              AddCouponView_MembersInjector.injectWholeUnitMoneyHelper(instance, getWholeUnitMoneyHelper());
              return instance;
            }
          }

          /**
           * Bill history screen component. Scoped objects here (row factory, presenters, error
           * bar) live as long as this component and are shared by all its views and sections.
           */
          private final class BHS_ComponentImpl implements BillHistoryScreen.Component {
            private Provider<BillHistoryEntryRow.Factory> factoryProvider;

            private Provider billHistoryRowFactoryProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider;

            private Provider<PointsTermsFormatter> pointsTermsFormatterProvider;

            private Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider;

            private Provider<GiftCardServiceHelper> giftCardServiceHelperProvider;

            private Provider<GlassSpinner> glassSpinnerProvider;

            private Provider billHistoryPresenterProvider;

            private Provider presenterProvider;

            /**
             * Assignment order follows dependencies: each create() stores the provider fields it
             * is given. Moving a line above the fields it reads would capture null.
             */
            @SuppressWarnings("unchecked")
            private void initialize() {
              // This is unscoped, so every gift card call presenter built below gets a new service
              // helper.
              this.giftCardServiceHelperProvider = GiftCardServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideGiftCardServiceProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ReaderSdkMainActivityComponentImpl.this.cardConverterProvider);
              // The spinner uses the Rx2 main scheduler. The bill history view below takes the Rx1
              // one, so the two scheduler libraries must not be swapped.
              this.glassSpinnerProvider = GlassSpinner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create());
              // This depends on the helper and spinner just assigned. It is unscoped, so each
              // check-balance starter gets a new call presenter.
              this.giftCardByTokenCallPresenterProvider = GiftCardByTokenCallPresenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, this.giftCardServiceHelperProvider, this.glassSpinnerProvider, ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory.create());
              // This must follow the call presenter line, because it captures that provider.
              this.giftCardCheckBalanceStarterProvider = GiftCardCheckBalanceStarter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, this.giftCardByTokenCallPresenterProvider);
              // The entry row factory is scoped before the row factory that captures it, so every
              // row factory get() uses one entry factory.
              this.factoryProvider = DoubleCheck.provider(BillHistoryEntryRow_Factory_Factory.create());
              // This is scoped, so the presenter and the related and tender sections share one row
              // factory instance.
              this.billHistoryRowFactoryProvider = DoubleCheck.provider(BillHistoryRowFactory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.factoryProvider2, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, ReaderSdkMainActivityComponentImpl.this.perUnitFormatterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.voidCompSettingsProvider, this.factoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider));
              // The raw casts let a no-loyalty settings factory stand where a typed loyalty
              // settings provider is expected. This is why initialize() suppresses unchecked
              // warnings.
              this.pointsTermsFormatterProvider = PointsTermsFormatter_Factory.create((Provider) NoLoyaltySettings_Factory.create(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
              // This is assigned last among its inputs because it captures the starter, row
              // factory and points formatter providers above. It is scoped, so it is one presenter
              // for the bill history view.
              this.billHistoryPresenterProvider = DoubleCheck.provider(BillHistoryPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, this.giftCardCheckBalanceStarterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider, ReaderSdkReleaseLoggedInComponentImpl.this.tileAppearanceSettingsProvider, this.billHistoryRowFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider, ClockModule_ProvideClockFactory.create(), (Provider) NoLoyaltySettings_Factory.create(), this.pointsTermsFormatterProvider, (Provider) ExchangesHost_NoExchangesHost_Factory.create()));
              // This error bar presenter is separate from the one in the conversation card
              // component, so errors here do not show there.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // The card presenter only needs the bill history flow from the CRM graph, so it can
              // be built independently of the lines above.
              this.presenterProvider = DoubleCheck.provider(BillHistoryScreen_Presenter_Factory.create(ViewInTransCImpl.this.billHistoryFlowProvider));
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
              BillHistoryView_MembersInjector.injectPresenter(instance, this.billHistoryPresenterProvider.get());
              // The scheduler is fetched directly on each injection rather than through a stored
              // provider.
              BillHistoryView_MembersInjector.injectMainScheduler(instance, Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
              return instance;
            }

            private BillHistoryItemsSection injectBillHistoryItemsSection(
                BillHistoryItemsSection instance) {
              // The locale is injected as a provider, not a value, so the section reads the
              // current locale each time it formats instead of fixing it at injection.
              BillHistoryItemsSection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              return instance;
            }

            /**
             * Settings and features come from outer getters and are resolved once here, at
             * injection. Later changes to the returned objects are seen only if those objects
             * themselves change.
             */
            private RelatedBillHistorySection injectRelatedBillHistorySection(
                RelatedBillHistorySection instance) {
              RelatedBillHistorySection_MembersInjector.injectSettings(instance, DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
              RelatedBillHistorySection_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              RelatedBillHistorySection_MembersInjector.injectResources(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              RelatedBillHistorySection_MembersInjector.injectEmployees(instance, ReaderSdkReleaseLoggedInComponentImpl.this.employeesProvider.get());
              RelatedBillHistorySection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              // This shares the scoped row factory with the presenter, so rows built here match
              // rows shown in the main history list.
              RelatedBillHistorySection_MembersInjector.injectBillHistoryRowFactory(instance, this.billHistoryRowFactoryProvider.get());
              RelatedBillHistorySection_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
              return instance;
            }

            /**
             * The tender section gets the same formatter, row factory and locale provider as the
             * related section, so both format money and rows alike.
             */
            private BillHistoryTenderSection injectBillHistoryTenderSection(
                BillHistoryTenderSection instance) {
              BillHistoryTenderSection_MembersInjector.injectResources(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              // The clock is created per injection from its module rather than held as a field.
              BillHistoryTenderSection_MembersInjector.injectClock(instance, ClockModule_ProvideClockFactory.provideClock());
              BillHistoryTenderSection_MembersInjector.injectMoneyFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              BillHistoryTenderSection_MembersInjector.injectPercentageFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get());
              BillHistoryTenderSection_MembersInjector.injectEmployees(instance, ReaderSdkReleaseLoggedInComponentImpl.this.employeesProvider.get());
              BillHistoryTenderSection_MembersInjector.injectPasscodeEmployeeManagement(instance, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider.get());
              BillHistoryTenderSection_MembersInjector.injectLocaleProvider(instance, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
              BillHistoryTenderSection_MembersInjector.injectBillHistoryRowFactory(instance, this.billHistoryRowFactoryProvider.get());
              return instance;
            }

            /**
             * This uses the scoped error bar presenter, so every ErrorsBarView on this screen
             * shows the same errors.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            private BillHistoryCardView injectBillHistoryCardView(BillHistoryCardView instance) {
              BillHistoryCardView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }
        }
      }
    }
  }
}
