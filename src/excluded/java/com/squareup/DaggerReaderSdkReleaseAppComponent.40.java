package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.activity.SelectRefundTenderScreen;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.DippedCardSpinnerView;
import com.squareup.ui.crm.cards.DippedCardSpinnerView_MembersInjector;
import com.squareup.ui.crm.cards.MergingCustomersScreen;
import com.squareup.ui.crm.cards.ReminderScreen;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailView;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailView_MembersInjector;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeView;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeView_MembersInjector;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.ViewNoteScreen;
import com.squareup.ui.crm.cards.contact.ContactListPresenterV2;
import com.squareup.ui.crm.cards.contact.ContactListPresenterV2_Factory;
import com.squareup.ui.crm.cards.contact.ContactListViewV2;
import com.squareup.ui.crm.cards.contact.ContactListViewV2_MembersInjector;
import com.squareup.ui.crm.cards.lookup.CustomerLookupPresenter;
import com.squareup.ui.crm.cards.lookup.CustomerLookupPresenter_Factory;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView_MembersInjector;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2;
import com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2_Presenter_Factory;
import com.squareup.ui.crm.v2.ChooseCustomer2ViewV2;
import com.squareup.ui.crm.v2.ChooseCustomer2ViewV2_MembersInjector;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveCardViewV2;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveCardViewV2_MembersInjector;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveScreenV2;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveScreenV2_Presenter_Factory;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersScreen;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Res;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Root dependency graph for the release app. Singletons shared by every nested subcomponent live
 * in the fields below; nested components reach them through
 * DaggerReaderSdkReleaseAppComponent.this, so they share one instance with all their siblings.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<Res> provideResProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  /**
   * Logged-in scope. It is an inner class, so it cannot outlive the app component that created it,
   * and it can read the app-level providers directly.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    /**
     * Shared by every screen component under this scope, so DippedCardSpinnerScreen's presenter
     * sees the same reader as the rest of the logged-in graph.
     */
    private Provider<ActiveCardReader> activeCardReaderProvider;

    /**
     * Activity scope, nested inside the logged-in scope. Anything it holds exists once per
     * activity component instance.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      /**
       * Buyer scope. It declares no providers of its own; it only nests the CRM add-in-transaction
       * subcomponent.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * Subcomponent for the CRM flow that runs inside a transaction. Its three providers are
         * shared by every screen component it creates, so two screens opened in the same flow see
         * the same runner and card-on-file flow.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          /**
           * Raw type: the value type is not named here, so callers get Object from get() and must
           * cast.
           */
          private Provider realRolodexRecentContactLoaderProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          /**
           * Each screen factory below returns a fresh component on every call. Presenters held in
           * DoubleCheck inside a component are single for that component only, not across calls.
           */
          @Override
          public ViewNoteScreen.Component viewNoteScreen() {
            return new VNS_ComponentImpl();
          }

          @Override
          public ReminderScreen.Component reminderScreen() {
            return new RS_ComponentImpl();
          }

          @Override
          public SendMessageScreen.Component sendMessageScreen() {
            return new SMS_ComponentImpl();
          }

          @Override
          public ConversationCardScreen.Component conversationCard() {
            return new CCS3_ComponentImpl();
          }

          @Override
          public AddCouponScreen.Component addCouponScreen() {
            return new ACS_ComponentImpl();
          }

          @Override
          public BillHistoryScreen.Component billHistoryScreen() {
            return new BHS_ComponentImpl();
          }

          @Override
          public IssueReceiptScreen.Component issueReceiptScreen() {
            return new IRS2_ComponentImpl();
          }

          @Override
          public SelectReceiptTenderScreen.Component selectReceiptTenderScreen() {
            return new SRTS_ComponentImpl();
          }

          @Override
          public SelectGiftReceiptTenderScreen.Component selectGiftReceiptTenderScreen() {
            return new SGRTS_ComponentImpl();
          }

          @Override
          public SelectRefundTenderScreen.Component selectRefundTenderScreen() {
            return new SRTS2_ComponentImpl();
          }

          @Override
          public InvoiceDetailReadOnlyScreen.Component invoiceDetailReadOnlyScreen() {
            return new IDROS_ComponentImpl();
          }

          @Override
          public ViewCustomerDetailScreen.Component viewCustomerDetailScreen() {
            return new VCDS_ComponentImpl();
          }

          @Override
          public ViewCustomerCardScreen.Component viewCustomerCardScreen() {
            return new VCCS_ComponentImpl();
          }

          @Override
          public UpdateLoyaltyPhoneConflictDialogScreen.Component updateLoyaltyConflictScreen() {
            return new ULPCDS_ComponentImpl();
          }

          @Override
          public UpdateLoyaltyPhoneScreen.Component updateLoyaltyPhoneScreen() {
            return new ULPS_ComponentImpl();
          }

          @Override
          public DeleteSingleCustomerConfirmationScreen.Component deleteSingleCustomerScreen() {
            return new DSCCS_ComponentImpl();
          }

          @Override
          public RemovingCardOnFileScreen.Component removingCardOnFileScreen() {
            return new RCOFS_ComponentImpl();
          }

          @Override
          public ManageCouponsAndRewardsScreen.Component manageCouponsAndRewardsScreen() {
            return new MCARS_ComponentImpl();
          }

          @Override
          public AllCouponsAndRewardsScreen.Component allCouponsAndRewardsScreen() {
            return new ACARS_ComponentImpl();
          }

          @Override
          public VoidingCouponsScreen.Component voidingCouponsScreen() {
            return new VCS_ComponentImpl();
          }

          @Override
          public LoyaltySectionBottomDialogScreen.Component loyaltySectionDropDownDialogScreen() {
            return new LSBDS_ComponentImpl();
          }

          @Override
          public ConfirmSendLoyaltyStatusDialogScreen.Component confirmSendLoyaltyStatusDialogScreen(
          ) {
            return new CSLSDS_ComponentImpl();
          }

          @Override
          public AllFrequentItemsScreen.Component frequentItemsScreen() {
            return new AFIS_ComponentImpl();
          }

          @Override
          public SeeAllRewardTiersScreen.Component seeAllRewardTiersScreen() {
            return new SARTS_ComponentImpl();
          }

          @Override
          public ExpiringPointsScreen.Component expiringPointsScreen() {
            return new EPS_ComponentImpl();
          }

          @Override
          public DeleteLoyaltyAccountConfirmationScreen.Component deleteLoyaltyAccountScreen() {
            return new DLACS_ComponentImpl();
          }

          @Override
          public DeletingLoyaltyAccountScreen.Component deletingLoyaltyAccountScreen() {
            return new DLAS_ComponentImpl();
          }

          @Override
          public ReviewCustomerForMergingScreen.Component reviewCustomerForMergingScreen() {
            return new RCFMS_ComponentImpl();
          }

          @Override
          public MergingCustomersScreen.Component mergingCustomersScreen() {
            return new MCS_ComponentImpl();
          }

          @Override
          public TransferringLoyaltyAccountScreen.Component transferringLoyaltyAccountScreen() {
            return new TLAS_ComponentImpl();
          }

          @Override
          public SaveCardSpinnerScreen.Component saveCardSpinnerScreen() {
            return new SCSS_ComponentImpl();
          }

          @Override
          public DippedCardSpinnerScreen.Component dippedCardSpinnerScreen() {
            return new DCSS_ComponentImpl();
          }

          @Override
          public SaveCardCustomerEmailScreen.Component saveCardCustomerEmailScreen() {
            return new SCCES_ComponentImpl();
          }

          @Override
          public SaveCardVerifyPostalCodeScreen.Component saveCardVerifyPostalCodeScreen() {
            return new SCVPCS_ComponentImpl();
          }

          @Override
          public ChooseCustomer2ScreenV2.Component chooseCustomer2ScreenV2() {
            return new CC2SV2_ComponentImpl();
          }

          @Override
          public ChooseCustomerToSaveScreenV2.Component chooseCustomerToSaveCardScreenV2() {
            return new CCTSSV2_ComponentImpl();
          }

          /**
           * Screen component that picks a customer to save a card to. It builds three presenters,
           * and each one is created lazily at most once per component instance.
           */
          private final class CCTSSV2_ComponentImpl
              implements ChooseCustomerToSaveScreenV2.Component {
            /**
             * The three providers are raw. That is why each inject method casts the result of
             * get() to the presenter type the view expects.
             */
            private Provider customerLookupPresenterProvider;

            private Provider contactListPresenterV2Provider;

            private Provider presenterProvider;

            /**
             * All providers are built in the constructor, so no inject method can run against a
             * null provider.
             */
            private CCTSSV2_ComponentImpl() {

              initialize();
            }

            /**
             * DoubleCheck makes each presenter created once per component, so repeated inject
             * calls on recreated views get the same presenter instance. Order matters only where a
             * provider is passed into another; here none of the three depend on each other.
             */
            private void initialize() {
              this.customerLookupPresenterProvider =
                  DoubleCheck.provider(CustomerLookupPresenter_Factory.create());
              // Resources, locale and phone helper come from the app graph, so they are shared
              // with every other screen rather than being scoped to this one.
              this.contactListPresenterV2Provider =
                  DoubleCheck.provider(
                      ContactListPresenterV2_Factory.create(
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider));
              // The runner comes from the enclosing AddInTransCImpl. The presenter therefore
              // shares flow state with sibling screens in the same transaction.
              this.presenterProvider =
                  DoubleCheck.provider(
                      ChooseCustomerToSaveScreenV2_Presenter_Factory.create(
                          AddInTransCImpl.this.addCustomerToSaleRunnerProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(CustomerLookupView customerLookupView) {
              injectCustomerLookupView(customerLookupView);
            }

            @Override
            public void inject(ContactListViewV2 contactListViewV2) {
              injectContactListViewV2(contactListViewV2);
            }

            @Override
            public void inject(ChooseCustomerToSaveCardViewV2 chooseCustomerToSaveCardViewV2) {
              injectChooseCustomerToSaveCardViewV2(chooseCustomerToSaveCardViewV2);
            }

            /**
             * Fields are set one by one on an existing view. Each get() call runs when inject is
             * called, not when the component is built.
             */
            private CustomerLookupView injectCustomerLookupView(
                CustomerLookupView customerLookupView) {
              // The cast is needed because the provider is raw. If the provider is given a
              // mismatched factory, this fails only here, at run time, with ClassCastException.
              CustomerLookupView_MembersInjector.injectPresenter(
                  customerLookupView, (CustomerLookupPresenter) customerLookupPresenterProvider
                      .get());
              // The scrubber is obtained from the app component on each injection, with no caching
              // in this subcomponent.
              CustomerLookupView_MembersInjector.injectPhoneNumberScrubber(
                  customerLookupView,
                  DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
              CustomerLookupView_MembersInjector.injectRes(
                  customerLookupView,
                  (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              return customerLookupView;
            }

            private ContactListViewV2 injectContactListViewV2(
                ContactListViewV2 contactListViewV2) {
              ContactListViewV2_MembersInjector.injectPresenter(
                  contactListViewV2, (ContactListPresenterV2) contactListPresenterV2Provider.get());
              return contactListViewV2;
            }

            private ChooseCustomerToSaveCardViewV2 injectChooseCustomerToSaveCardViewV2(
                ChooseCustomerToSaveCardViewV2 chooseCustomerToSaveCardViewV2) {
              ChooseCustomerToSaveCardViewV2_MembersInjector.injectPresenter(
                  chooseCustomerToSaveCardViewV2,
                  (ChooseCustomerToSaveScreenV2.Presenter) presenterProvider.get());
              return chooseCustomerToSaveCardViewV2;
            }
          }

          /**
           * Component for the second customer-chooser screen. Its lookup presenter is separate
           * from the one in CCTSSV2_ComponentImpl, because each component owns its own
           * DoubleCheck.
           */
          private final class CC2SV2_ComponentImpl implements ChooseCustomer2ScreenV2.Component {
            private Provider customerLookupPresenterProvider;

            private Provider presenterProvider;

            private CC2SV2_ComponentImpl() {

              initialize();
            }

            private void initialize() {
              this.customerLookupPresenterProvider =
                  DoubleCheck.provider(CustomerLookupPresenter_Factory.create());
              // Uses the add-in-transaction recent-contact loader and the app analytics stream.
              // Both are shared beyond this screen, while the presenter itself is single only
              // within this component.
              this.presenterProvider =
                  DoubleCheck.provider(
                      ChooseCustomer2ScreenV2_Presenter_Factory.create(
                          AddInTransCImpl.this.addCustomerToSaleRunnerProvider,
                          AddInTransCImpl.this.realRolodexRecentContactLoaderProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
            }

            @Override
            public void inject(CustomerLookupView customerLookupView) {
              injectCustomerLookupView(customerLookupView);
            }

            @Override
            public void inject(ChooseCustomer2ViewV2 chooseCustomer2ViewV2) {
              injectChooseCustomer2ViewV2(chooseCustomer2ViewV2);
            }

            private CustomerLookupView injectCustomerLookupView(
                CustomerLookupView customerLookupView) {
              CustomerLookupView_MembersInjector.injectPresenter(
                  customerLookupView, (CustomerLookupPresenter) customerLookupPresenterProvider
                      .get());
              CustomerLookupView_MembersInjector.injectPhoneNumberScrubber(
                  customerLookupView,
                  DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
              CustomerLookupView_MembersInjector.injectRes(
                  customerLookupView,
                  (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              return customerLookupView;
            }

            /**
             * Device, phone helper and locale are fetched from the app component at injection
             * time. They are not held by this component.
             */
            private ChooseCustomer2ViewV2 injectChooseCustomer2ViewV2(
                ChooseCustomer2ViewV2 chooseCustomer2ViewV2) {
              ChooseCustomer2ViewV2_MembersInjector.injectPresenter(
                  chooseCustomer2ViewV2, (ChooseCustomer2ScreenV2.Presenter) presenterProvider
                      .get());
              ChooseCustomer2ViewV2_MembersInjector.injectDevice(
                  chooseCustomer2ViewV2, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
              ChooseCustomer2ViewV2_MembersInjector.injectPhoneNumberHelper(
                  chooseCustomer2ViewV2,
                  DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper());
              ChooseCustomer2ViewV2_MembersInjector.injectLocale(
                  chooseCustomer2ViewV2, DaggerReaderSdkReleaseAppComponent.this.getLocale());
              ChooseCustomer2ViewV2_MembersInjector.injectRes(
                  chooseCustomer2ViewV2,
                  (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              return chooseCustomer2ViewV2;
            }
          }

          /**
           * Postal-code verification screen for saving a card. An ErrorsBarView hosted by this
           * screen gets this component's own errors presenter, distinct from the one in the email
           * screen.
           */
          private final class SCVPCS_ComponentImpl
              implements SaveCardVerifyPostalCodeScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider;

            private SCVPCS_ComponentImpl() {

              initialize();
            }

            private void initialize() {
              // The errors presenter factory takes no dependencies. DoubleCheck still keeps it to
              // one instance, so the bar and anything else injected here share it.
              this.errorsBarPresenterProvider =
                  DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // The card-on-file flow comes from AddInTransCImpl, so this presenter and the email
              // and dipped-card presenters drive the same flow object.
              this.presenterProvider =
                  DoubleCheck.provider(
                      SaveCardVerifyPostalCodeScreen_Presenter_Factory.create(
                          AddInTransCImpl.this.addCardOnFileFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider));
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            @Override
            public void inject(SaveCardVerifyPostalCodeView saveCardVerifyPostalCodeView) {
              injectSaveCardVerifyPostalCodeView(saveCardVerifyPostalCodeView);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView errorsBarView) {
              ErrorsBarView_MembersInjector.injectPresenter(
                  errorsBarView, errorsBarPresenterProvider.get());
              return errorsBarView;
            }

            private SaveCardVerifyPostalCodeView injectSaveCardVerifyPostalCodeView(
                SaveCardVerifyPostalCodeView saveCardVerifyPostalCodeView) {
              SaveCardVerifyPostalCodeView_MembersInjector.injectPresenter(
                  saveCardVerifyPostalCodeView,
                  presenterProvider.get());
              return saveCardVerifyPostalCodeView;
            }
          }

          /**
           * Email-entry screen for saving a card. It is built the same way as the postal-code
           * component, but the factory takes settings before resources, so the argument order
           * differs.
           */
          private final class SCCES_ComponentImpl implements SaveCardCustomerEmailScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider;

            private SCCES_ComponentImpl() {

              initialize();
            }

            private void initialize() {
              this.errorsBarPresenterProvider =
                  DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
              // The argument order must match the factory's create signature. Swapping the
              // settings and resources providers here would not compile only if their types
              // differ, which they do.
              this.presenterProvider =
                  DoubleCheck.provider(
                      SaveCardCustomerEmailScreen_Presenter_Factory.create(
                          AddInTransCImpl.this.addCardOnFileFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            @Override
            public void inject(SaveCardCustomerEmailView saveCardCustomerEmailView) {
              injectSaveCardCustomerEmailView(saveCardCustomerEmailView);
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView errorsBarView) {
              ErrorsBarView_MembersInjector.injectPresenter(
                  errorsBarView, errorsBarPresenterProvider.get());
              return errorsBarView;
            }

            private SaveCardCustomerEmailView injectSaveCardCustomerEmailView(
                SaveCardCustomerEmailView saveCardCustomerEmailView) {
              SaveCardCustomerEmailView_MembersInjector.injectPresenter(
                  saveCardCustomerEmailView,
                  presenterProvider.get());
              SaveCardCustomerEmailView_MembersInjector.injectRes(
                  saveCardCustomerEmailView,
                  (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              return saveCardCustomerEmailView;
            }
          }

          /**
           * Component for the spinner shown while a dipped card is read. It pulls providers from
           * three enclosing scopes, so it is valid only while all three outer instances are alive.
           */
          private final class DCSS_ComponentImpl implements DippedCardSpinnerScreen.Component {
            private Provider presenterProvider;

            private DCSS_ComponentImpl() {

              initialize();
            }

            private void initialize() {
              // Mixes scopes: the flow comes from the transaction scope, the card info processor
              // from the activity scope, the reader from the logged-in scope, and resources from
              // the app scope.
              this.presenterProvider =
                  DoubleCheck.provider(
                      DippedCardSpinnerScreen_Presenter_Factory.create(
                          AddInTransCImpl.this.addCardOnFileFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          ReaderSdkMainActivityComponentImpl.this.posCofDippedCardInfoProcessorProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
                          NoX2AppModule_ProvideMaybeSquareDeviceFactory.create()));
            }

            @Override
            public void inject(DippedCardSpinnerView dippedCardSpinnerView) {
              injectDippedCardSpinnerView(dippedCardSpinnerView);
            }

            private DippedCardSpinnerView injectDippedCardSpinnerView(
                DippedCardSpinnerView dippedCardSpinnerView) {
              // The cast is required because presenterProvider is raw.
              DippedCardSpinnerView_MembersInjector.injectPresenter(
                  dippedCardSpinnerView,
                  (DippedCardSpinnerScreen.Presenter) presenterProvider.get());
              return dippedCardSpinnerView;
            }
          }

          /**
           * Spinner screen for saving a card. Only its presenter provider is declared; the
           * constructor still calls initialize(), as in the other components.
           */
          private final class SCSS_ComponentImpl implements SaveCardSpinnerScreen.Component {
            private Provider presenterProvider;

            private SCSS_ComponentImpl() {

              initialize();
            }

          }
        }
      }
    }
  }
}
