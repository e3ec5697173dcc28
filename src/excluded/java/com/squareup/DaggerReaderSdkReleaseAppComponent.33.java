package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.crm.DialogueServiceHelper_Factory;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.giftcard.GiftCards;
import com.squareup.http.Server;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.payment.CardConverter;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.HudToaster;
import com.squareup.server.crm.DialogueService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.ChooseCustomerScopeRunner;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.AllNotesScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.AllNotesView;
import com.squareup.ui.crm.cards.AllNotesView_MembersInjector;
import com.squareup.ui.crm.cards.CreateNoteScreen;
import com.squareup.ui.crm.cards.CreateNoteScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CreateNoteView;
import com.squareup.ui.crm.cards.CreateNoteView_MembersInjector;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.ui.crm.cards.CustomerActivityHelper_Factory;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.CustomerActivityScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CustomerActivityView;
import com.squareup.ui.crm.cards.CustomerActivityView_MembersInjector;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CustomerSaveCardView;
import com.squareup.ui.crm.cards.CustomerSaveCardView_MembersInjector;
import com.squareup.ui.crm.cards.ReminderScreen;
import com.squareup.ui.crm.cards.ReminderScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ReminderView;
import com.squareup.ui.crm.cards.ReminderView_MembersInjector;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.SendMessageScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SendMessageView;
import com.squareup.ui.crm.cards.SendMessageView_MembersInjector;
import com.squareup.ui.crm.cards.ViewNoteScreen;
import com.squareup.ui.crm.cards.ViewNoteScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ViewNoteView;
import com.squareup.ui.crm.cards.ViewNoteView_MembersInjector;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsCoordinator;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceCoordinator;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<DialogueService> provideDialogueServiceProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;

  private Provider<Res> provideResProvider;

  private Provider<Server> provideServerProvider;

  private Provider<DateFormat> provideShortDateFormatProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<DateFormat> provideTimeFormatProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<GiftCards> giftCardsProvider;

    private Provider<CurrencyCode> provideCurrencyProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<CardConverter> cardConverterProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          private Provider<AddCouponState> addCouponStateProvider;

          private Provider<AdjustPointsFlow> adjustPointsFlowProvider;

          private Provider<CustomerActivityHelper> customerActivityHelperProvider;

          private Provider<RealRolodexEventLoader> realRolodexEventLoaderProvider;

          private Provider viewCustomerProfileRunnerProvider;

          private final class SMS_ComponentImpl implements SendMessageScreen.Component {
            private Provider<DialogueServiceHelper> dialogueServiceHelperProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            private void initialize() {
              // Assigned before the presenter factory below, because the factory keeps the
              // provider reference it is given. Swapping the order would hand it a null field.
              errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              dialogueServiceHelperProvider =
                  DialogueServiceHelper_Factory.create(
                      DaggerReaderSdkReleaseAppComponent.this.provideDialogueServiceProvider);
              // Wrapped in DoubleCheck, so every SendMessageView injected through this component
              // gets the same presenter. The unscoped DialogueServiceHelper is therefore built
              // once per presenter, not once per view.
              presenterProvider =
                  DoubleCheck.provider(
                      SendMessageScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.addCouponStateProvider,
                          DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          dialogueServiceHelperProvider,
                          errorsBarPresenterProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(SendMessageView view) {
              injectSendMessageView(view);
            }

            /**
             * Takes its presenter from the same memoized provider the screen presenter was built
             * with, so the errors bar and the screen share one ErrorsBarPresenter.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView view) {
              ErrorsBarView_MembersInjector.injectPresenter(view, errorsBarPresenterProvider.get());
              return view;
            }

            /**
             * Returns the view so the call can be chained. The public inject method ignores the
             * result.
             */
            private SendMessageView injectSendMessageView(SendMessageView view) {
              SendMessageView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Holds the ReminderScreen presenter. The constructor builds its provider at once, so
           * inject can be called right after construction.
           */
          private final class RS_ComponentImpl implements ReminderScreen.Component {
            private Provider presenterProvider;

            private RS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Memoized per component instance: each ReminderScreen component has its own
              // presenter, and all views injected through it share that one. A new clock comes
              // from the clock factory.
              presenterProvider =
                  DoubleCheck.provider(
                      ReminderScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          ClockModule_ProvideClockFactory.create()));
            }

            @Override
            public void inject(ReminderView view) {
              injectReminderView(view);
            }

            private ReminderView injectReminderView(ReminderView view) {
              ReminderView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * The errors bar presenter is scoped to this component, not shared with other screens.
           * Each screen component builds its own.
           */
          private final class VNS_ComponentImpl implements ViewNoteScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            private VNS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Must run before the presenter factory is created below, which captures this
              // field's current value.
              errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // Takes the logged-in scope's rolodex service helper, so notes go through the helper
              // shared across the session rather than a per-screen copy.
              presenterProvider =
                  DoubleCheck.provider(
                      ViewNoteScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          errorsBarPresenterProvider,
                          MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                          ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(ViewNoteView view) {
              injectViewNoteView(view);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView view) {
              ErrorsBarView_MembersInjector.injectPresenter(view, errorsBarPresenterProvider.get());
              return view;
            }

            private ViewNoteView injectViewNoteView(ViewNoteView view) {
              ViewNoteView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Has no errors bar. Only AllNotesView is injected here.
           */
          private final class ANS_ComponentImpl implements AllNotesScreen.Component {
            private Provider presenterProvider;

            private ANS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Takes providers rather than values, so locale, resources and date formats are read
              // when the presenter is first created, not when this component is built.
              presenterProvider =
                  DoubleCheck.provider(
                      AllNotesScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider));
            }

            @Override
            public void inject(AllNotesView view) {
              injectAllNotesView(view);
            }

            private AllNotesView injectAllNotesView(AllNotesView view) {
              AllNotesView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Uses the same shape as the view-note component: a scoped errors bar presenter that is
           * wired into both the screen presenter and ErrorsBarView.
           */
          private final class CNS_ComponentImpl implements CreateNoteScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            private CNS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Set first because the presenter factory below takes this provider as one of its
              // inputs.
              errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              presenterProvider =
                  DoubleCheck.provider(
                      CreateNoteScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          errorsBarPresenterProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(CreateNoteView view) {
              injectCreateNoteView(view);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView view) {
              ErrorsBarView_MembersInjector.injectPresenter(view, errorsBarPresenterProvider.get());
              return view;
            }

            private CreateNoteView injectCreateNoteView(CreateNoteView view) {
              CreateNoteView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Builds an unscoped CustomerActivityHelper from the activity's browser launcher,
           * resources and server providers.
           */
          private final class CAS_ComponentImpl implements CustomerActivityScreen.Component {
            private Provider<CustomerActivityHelper> customerActivityHelperProvider;

            private Provider presenterProvider;

            private CAS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Not memoized. Each get() makes a new helper. Only the presenter below is memoized,
              // so in practice one helper exists per presenter.
              customerActivityHelperProvider =
                  CustomerActivityHelper_Factory.create(
                      ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideServerProvider);
              // Reads events through the event loader held by the enclosing CRM view scope. Other
              // screens in that scope see the same loader.
              presenterProvider =
                  DoubleCheck.provider(
                      CustomerActivityScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                          customerActivityHelperProvider,
                          ViewInTransCImpl.this.realRolodexEventLoaderProvider,
                          MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                          DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            @Override
            public void inject(CustomerActivityView view) {
              injectCustomerActivityView(view);
            }

            private CustomerActivityView injectCustomerActivityView(CustomerActivityView view) {
              CustomerActivityView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Pulls from three levels of scope: the app for resources, settings and analytics, the
           * logged-in session for currency and gift cards, and the activity for the card converter
           * and toaster.
           */
          private final class CSCS_ComponentImpl implements CustomerSaveCardScreen.Component {
            private Provider presenterProvider;

            private CSCS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // One presenter per component instance. Card-on-file state lives in the flow held by
              // the enclosing scope, not in this component.
              presenterProvider =
                  DoubleCheck.provider(
                      CustomerSaveCardScreen_Presenter_Factory.create(
                          ViewInTransCImpl.this.addCardOnFileFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.provideCurrencyProvider,
                          DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                          DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider,
                          ReaderSdkMainActivityComponentImpl.this.cardConverterProvider,
                          ReaderSdkMainActivityComponentImpl.this.hudToasterProvider));
            }

            @Override
            public void inject(CustomerSaveCardView view) {
              injectCustomerSaveCardView(view);
            }

            private CustomerSaveCardView injectCustomerSaveCardView(CustomerSaveCardView view) {
              CustomerSaveCardView_MembersInjector.injectPresenter(view, presenterProvider.get());
              return view;
            }
          }

          /**
           * Unlike the view-based screens, the coordinator is built fresh on every
           * adjustPointsCoordinator() call. Only the errors bar presenter is memoized.
           */
          private final class APS_ComponentImpl implements AdjustPointsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private APS_ComponentImpl() {
              initialize();
            }

            /**
             * Builds a new formatter on each call. The locale is passed as a provider and read
             * later, while resources are resolved immediately with get().
             */
            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(
                  new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private void initialize() {
              // Memoized so the coordinator and any ErrorsBarView injected here use the same
              // errors bar presenter.
              errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public AdjustPointsCoordinator adjustPointsCoordinator() {
              // The adjust-points flow object is cast to this screen's Runner. The cast fails at
              // runtime if that flow stops implementing AdjustPointsScreen.Runner. The loyalty
              // settings are a fresh NoLoyaltySettings, separate from the one inside the
              // formatter.
              return new AdjustPointsCoordinator(
                  (AdjustPointsScreen.Runner) ViewInTransCImpl.this.adjustPointsFlowProvider.get(),
                  new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  errorsBarPresenterProvider.get(),
                  getPointsTermsFormatter());
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView view) {
              ErrorsBarView_MembersInjector.injectPresenter(view, errorsBarPresenterProvider.get());
              return view;
            }
          }

          /**
           * Has no fields or initialize step. Everything is built on demand in the coordinator
           * method.
           */
          private final class VLBS_ComponentImpl implements ViewLoyaltyBalanceScreen.Component {
            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(
                  new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            @Override
            public ViewLoyaltyBalanceCoordinator viewLoyaltyBalanceCoordinator() {
              // Uses the same flow provider as the adjust-points screen but casts it to
              // ViewLoyaltyBalanceScreen.Runner, so one flow object must implement both runner
              // interfaces.
              return new ViewLoyaltyBalanceCoordinator(
                  (ViewLoyaltyBalanceScreen.Runner) ViewInTransCImpl.this.adjustPointsFlowProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  getPointsTermsFormatter());
            }
          }

          private final class CCS_ComponentImpl implements ChooseCustomerScope.Component {
            private Provider<ChooseCustomerScopeRunner> chooseCustomerScopeRunnerProvider;

            private Provider<RolodexContactLoader> recentRolodexContactLoaderProvider;

            private Provider<RolodexContactLoader> rolodexContactLoaderProvider;

            /**
             * Created when this component is created, so each ChooseCustomerScope component has
             * its own Module instance.
             */
            private final ChooseCustomerScope.Module module = new ChooseCustomerScope.Module();

            private CCS_ComponentImpl() {
              initialize();
            }
          }
        }
      }
    }
  }
}
