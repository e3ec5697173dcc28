package com.squareup;

import android.text.method.DigitsKeyListener;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.crm.DialogueServiceHelper_Factory;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.giftcard.GiftCards;
import com.squareup.http.Server;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.money.WholeUnitMoneyHelper;
import com.squareup.money.WholeUnitMoneyHelper_Factory;
import com.squareup.payment.CardConverter;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.HudToaster;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.crm.DialogueService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.ConversationPresenter_Factory;
import com.squareup.ui.crm.ConversationView;
import com.squareup.ui.crm.ConversationView_MembersInjector;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.AddCouponScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.AddCouponView;
import com.squareup.ui.crm.cards.AddCouponView_MembersInjector;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.AllNotesScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.AllNotesView;
import com.squareup.ui.crm.cards.AllNotesView_MembersInjector;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ConversationCardView;
import com.squareup.ui.crm.cards.ConversationCardView_MembersInjector;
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
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Root of the injection graph. Each Provider field here is shared by every nested component below,
 * which reaches it through the enclosing instance, so all logged-in, activity, buyer and CRM
 * scopes see the same app-level bindings.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<DialogueService> provideDialogueServiceProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;

  private Provider<DateFormat> provideMediumDateFormatProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<Server> provideServerProvider;

  private Provider<DateFormat> provideShortDateFormatProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<DateFormat> provideTimeFormatProvider;

  /**
   * Logged-in scope. Its providers live as long as this instance, and every activity and screen
   * component created inside it reads the same ones through
   * ReaderSdkReleaseLoggedInComponentImpl.this.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<BillListServiceHelper> billListServiceHelperProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<CurrencyCode> provideCurrencyProvider;

    private Provider<DigitsKeyListener> provideMoneyDigitsKeyListenerProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    /**
     * Activity scope nested in the logged-in scope. The browser launcher, card converter and
     * toaster providers here are reused by the CRM screen components that need activity-bound
     * objects.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<CardConverter> cardConverterProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {


        /**
         * CRM add-in-transaction scope. The sale runner, coupon state, card-on-file flow and event
         * loader providers are shared by every screen component built inside one instance, so
         * those screens work on the same state objects.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          private Provider<AddCouponState> addCouponStateProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<CustomerActivityHelper> customerActivityHelperProvider;

          private Provider<RealRolodexEventLoader> realRolodexEventLoaderProvider;

          /**
           * Component for the add-coupon screen. Its presenter is cached per component instance,
           * so every AddCouponView injected through the same instance gets the same presenter.
           */
          private final class ACS_ComponentImpl implements AddCouponScreen.Component {
            private Provider presenterProvider;

            private ACS_ComponentImpl() {
              initialize();
            }

            /**
             * A new helper is built on each call, so each injected view gets its own. The key
             * listener is passed as a provider and resolved later. The short money formatter and
             * the currency are resolved now, at injection time.
             */
            private WholeUnitMoneyHelper getWholeUnitMoneyHelper() {
              return WholeUnitMoneyHelper_Factory
                  .newInstance(ReaderSdkReleaseLoggedInComponentImpl.this.provideMoneyDigitsKeyListenerProvider, (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider
                          .get(),
                      ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
            }

            /**
             * DoubleCheck caches the first presenter built and returns it on later get() calls,
             * within this component instance only.
             */
            private void initialize() {
              this.presenterProvider = DoubleCheck
                  .provider(AddCouponScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, AddInTransCImpl.this.addCouponStateProvider));
            }

            @Override
            public void inject(AddCouponView addCouponView) {
              injectAddCouponView(addCouponView);
            }

            /**
             * The presenter comes from the cached provider. The money helper is freshly built for
             * this view.
             */
            private AddCouponView injectAddCouponView(AddCouponView instance) {
              AddCouponView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              AddCouponView_MembersInjector.injectWholeUnitMoneyHelper(instance, getWholeUnitMoneyHelper());
              return instance;
            }
          }

          /**
           * Component for the conversation card. It holds three presenters, one for the card, one
           * for the conversation and one for the errors bar. The errors bar presenter is shared
           * between the errors bar and the conversation.
           */
          private final class CCS3_ComponentImpl implements ConversationCardScreen.Component {
            private Provider conversationPresenterProvider;

            private Provider<DialogueServiceHelper> dialogueServiceHelperProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            /**
             * Order matters here. Each factory create call captures the provider objects as they
             * are at that moment, so the dialogue helper and errors bar providers must be assigned
             * before the conversation presenter factory takes them. Reordering would hand it null
             * providers.
             */
            private void initialize() {
              // Left unscoped, so each get() builds a new dialogue helper. Only the cached
              // conversation presenter keeps one for the life of this component.
              this.dialogueServiceHelperProvider = DialogueServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideDialogueServiceProvider);
              // Cached so that ErrorsBarView and ConversationPresenter, both injected from this
              // component, talk to one and the same errors bar presenter.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              this.conversationPresenterProvider = DoubleCheck.provider(ConversationPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, AddInTransCImpl.this.addCouponStateProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, this.dialogueServiceHelperProvider, this.errorsBarPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.voidCompSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.billListServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider));
              this.presenterProvider = DoubleCheck.provider(ConversationCardScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider));
            }

            private CCS3_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            /**
             * Hands over the cached errors bar presenter, the same one the conversation presenter
             * was built with.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            @Override
            public void inject(ConversationCardView conversationCardView) {
              injectConversationCardView(conversationCardView);
            }

            private ConversationCardView injectConversationCardView(ConversationCardView instance) {
              ConversationCardView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }

            @Override
            public void inject(ConversationView conversationView) {
              injectConversationView(conversationView);
            }

            /**
             * Every ConversationView injected through this instance gets the same cached
             * presenter.
             */
            private ConversationView injectConversationView(ConversationView instance) {
              ConversationView_MembersInjector.injectPresenter(instance, this.conversationPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for the send-message screen. It follows the same pattern as the conversation
           * card: one cached errors bar presenter shared by ErrorsBarView and the screen
           * presenter, and an unscoped dialogue helper.
           */
          private final class SMS_ComponentImpl implements SendMessageScreen.Component {
            private Provider<DialogueServiceHelper> dialogueServiceHelperProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            /**
             * Both dependency providers are assigned before the presenter factory captures them.
             * The two of them may swap places with each other, but neither may move below the
             * presenter line.
             */
            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              this.dialogueServiceHelperProvider = DialogueServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideDialogueServiceProvider);
              this.presenterProvider = DoubleCheck.provider(SendMessageScreen_Presenter_Factory.create(AddInTransCImpl.this.addCouponStateProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, AddInTransCImpl.this.addCustomerToSaleRunnerProvider, this.dialogueServiceHelperProvider, this.errorsBarPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            private SMS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            /**
             * Hands over the cached errors bar presenter, the same instance the send-message
             * presenter holds.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            @Override
            public void inject(SendMessageView sendMessageView) {
              injectSendMessageView(sendMessageView);
            }

            private SendMessageView injectSendMessageView(SendMessageView instance) {
              SendMessageView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for the reminder screen. The clock comes from a module factory made here
           * rather than a shared field, and the presenter is cached per instance.
           */
          private final class RS_ComponentImpl implements ReminderScreen.Component {
            private Provider presenterProvider;

            private void initialize() {
              this.presenterProvider = DoubleCheck.provider(ReminderScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ClockModule_ProvideClockFactory.create()));
            }

            private RS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(ReminderView reminderView) {
              injectReminderView(reminderView);
            }

            private ReminderView injectReminderView(ReminderView instance) {
              ReminderView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for viewing a note. Its errors bar presenter is its own, separate from those
           * of the other screen components, and shared only between ErrorsBarView and this
           * screen's presenter.
           */
          private final class VNS_ComponentImpl implements ViewNoteScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            /**
             * The errors bar provider must exist before the presenter factory captures it.
             * Otherwise the presenter would be wired to a null provider.
             */
            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              this.presenterProvider = DoubleCheck.provider(ViewNoteScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, this.errorsBarPresenterProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            private VNS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            @Override
            public void inject(ViewNoteView viewNoteView) {
              injectViewNoteView(viewNoteView);
            }

            private ViewNoteView injectViewNoteView(ViewNoteView instance) {
              ViewNoteView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for the all-notes list. It needs no errors bar, and its presenter is cached
           * per instance.
           */
          private final class ANS_ComponentImpl implements AllNotesScreen.Component {
            private Provider presenterProvider;

            private void initialize() {
              this.presenterProvider = DoubleCheck.provider(AllNotesScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider));
            }

            private ANS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(AllNotesView allNotesView) {
              injectAllNotesView(allNotesView);
            }

            private AllNotesView injectAllNotesView(AllNotesView instance) {
              AllNotesView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for creating a note. It has its own cached errors bar presenter, shared
           * between ErrorsBarView and the create-note presenter.
           */
          private final class CNS_ComponentImpl implements CreateNoteScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider presenterProvider;

            /**
             * Assigned in dependency order. The errors bar provider comes first because the
             * presenter factory captures it on creation.
             */
            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              this.presenterProvider = DoubleCheck.provider(CreateNoteScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, this.errorsBarPresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            private CNS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }

            @Override
            public void inject(CreateNoteView createNoteView) {
              injectCreateNoteView(createNoteView);
            }

            private CreateNoteView injectCreateNoteView(CreateNoteView instance) {
              CreateNoteView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for the customer activity screen. It has its own unscoped activity helper
           * provider, separate from the field of the same name in the enclosing scope. That
           * enclosing field is not used here.
           */
          private final class CAS_ComponentImpl implements CustomerActivityScreen.Component {
            private Provider<CustomerActivityHelper> customerActivityHelperProvider;

            private Provider presenterProvider;

            /**
             * The helper provider is set first so the presenter factory captures a non-null
             * reference. Being unscoped, it would build a new helper on each get(), but the cached
             * presenter asks for it only when it is built.
             */
            private void initialize() {
              this.customerActivityHelperProvider = CustomerActivityHelper_Factory.create(ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideServerProvider);
              this.presenterProvider = DoubleCheck.provider(CustomerActivityScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, this.customerActivityHelperProvider, AddInTransCImpl.this.realRolodexEventLoaderProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            }

            private CAS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(CustomerActivityView customerActivityView) {
              injectCustomerActivityView(customerActivityView);
            }

            private CustomerActivityView injectCustomerActivityView(CustomerActivityView instance) {
              CustomerActivityView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for saving a card on file. Its presenter draws on every enclosing scope: the
           * card-on-file flow from the CRM scope, currency and gift cards from the logged-in
           * scope, and the card converter and toaster from the activity scope.
           */
          private final class CSCS_ComponentImpl implements CustomerSaveCardScreen.Component {
            private Provider presenterProvider;

            private void initialize() {
              this.presenterProvider = DoubleCheck.provider(CustomerSaveCardScreen_Presenter_Factory.create(AddInTransCImpl.this.addCardOnFileFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideCurrencyProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider, ReaderSdkMainActivityComponentImpl.this.cardConverterProvider, ReaderSdkMainActivityComponentImpl.this.hudToasterProvider));
            }

            private CSCS_ComponentImpl() {
              initialize();
            }

            @Override
            public void inject(CustomerSaveCardView customerSaveCardView) {
              injectCustomerSaveCardView(customerSaveCardView);
            }

            /**
             * The same cached presenter is handed to every CustomerSaveCardView injected through
             * this instance.
             */
            private CustomerSaveCardView injectCustomerSaveCardView(CustomerSaveCardView instance) {
              CustomerSaveCardView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          private final class APS_ComponentImpl implements AdjustPointsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
          }
        }
      }
    }
  }
}
