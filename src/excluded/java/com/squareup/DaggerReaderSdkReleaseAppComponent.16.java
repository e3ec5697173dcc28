package com.squareup;
import com.squareup.address.AddressLayout;
import com.squareup.address.StatePickerScreen;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.applet.AppletsDrawerLayout;
import com.squareup.banklinking.widgets.BankAccountFieldsView;
import com.squareup.buyer.language.BuyerLanguageScreen;
import com.squareup.caller.ProgressPopup;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.gen2.Gen2DenialDialog;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.messagebar.ReaderMessageBarView;
import com.squareup.onboarding.OnboardingWorkflowRunner;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.register.tutorial.TutorialView;
import com.squareup.register.widgets.NohoDatePickerDialogScreen;
import com.squareup.register.widgets.NohoDatePickerView;
import com.squareup.register.widgets.NohoDurationPickerDialogScreen;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.PanEditor;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.activity.ActivityAppletStarter;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.RealBuyerFlowStarter;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter_Factory;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.buyer.workflow.RealBuyerFlowWorkflowRunner;
import com.squareup.ui.crm.edit.RealEditCustomerFlow;
import com.squareup.ui.crm.flow.CreateGroupFlow;
import com.squareup.ui.crm.flow.CreateGroupFlow_Factory;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.RealUpdateCustomerFlow;
import com.squareup.ui.crm.flow.UpdateCustomerModule_BindUpdateCustomerFlowFactory;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.MainActivity;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.ui.main.RealCheckoutWorkflowRunner;
import com.squareup.ui.main.RootView;
import com.squareup.ui.main.errors.NoPaymentWarningScreen;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.main.errors.SwipeDipTapWarningScreen;
import com.squareup.ui.permissions.PermissionDeniedScreen;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardScreen;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkPairingHelpScreen;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkR12PairingScreen;
import com.squareup.ui.systempermissions.AboutDeviceSettingsScreen;
import com.squareup.ui.systempermissions.AudioPermissionCardScreen;
import com.squareup.ui.systempermissions.EnableDeviceSettingsScreen;
import com.squareup.ui.systempermissions.SystemPermissionRevokedScreen;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.ui.tender.TenderScope;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.BrowserLauncher;
import com.squareup.x2.NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory;
import com.squareup.x2.X2MonitorWorkflowRunner;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root graph. Providers held here are shared by every nested logged-in and activity component.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<ReaderSessionIds> readerSessionIdsProvider;

  /**
   * Logged-in graph. The activity graphs created inside it share its transaction, tender-in-edit,
   * payment counter and active card reader providers.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<Transaction> transactionProvider;

    /**
     * Activity-level graph nested inside the logged-in graph. Because it is an inner class, it can
     * read both the logged-in providers and the app providers through the enclosing instances, and
     * its life must not outlast theirs.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private Provider<CreateGroupFlow> createGroupFlowProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<RealBuyerFlowStarter> realBuyerFlowStarterProvider;

      private Provider<RealBuyerFlowWorkflowRunner> realBuyerFlowWorkflowRunnerProvider;

      private Provider<RealCheckoutWorkflowRunner> realCheckoutWorkflowRunnerProvider;

      private Provider<RealEditCustomerFlow> realEditCustomerFlowProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider;

      private Provider<TenderFactory> tenderFactoryProvider;

      private Provider<TutorialPresenter> tutorialPresenterProvider;

      @Override
      public ActivityAppletStarter activityAppletStarter() {
        // Answers from the module's static method on every call, with no provider field, so
        // nothing here keeps the result between calls.
        return ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory.provideActivityAppletStarter();
      }

      @Override
      public void inject(ApiMainActivity apiMainActivity) {
        injectApiMainActivity(apiMainActivity);
      }

      @Override
      public TenderStarter tenderStarter() {
        // The starter is requested through its provider; whether the same instance comes back
        // depends on how that provider was wrapped when it was built.
        return realTenderStarterProvider.get();
      }

      @Override
      public void inject(AppletsDrawerLayout appletsDrawerLayout) {
        injectAppletsDrawerLayout(appletsDrawerLayout);
      }

      @Override
      public void inject(BankAccountFieldsView bankAccountFieldsView) {
        injectBankAccountFieldsView(bankAccountFieldsView);
      }

      @Override
      public void inject(CardEditor cardEditor) {
        injectCardEditor(cardEditor);
      }

      @Override
      public InvoicesAppletRunner invoicesAppletRunner() {
        return ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.provideInvoicesAppletRunner();
      }

      @Override
      public BrowserLauncher browserLauncher() {
        return providePosBrowserLauncherProvider.get();
      }

      @Override
      public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
      }

      @Override
      public void inject(NohoDatePickerView view) {
        injectNohoDatePickerView(view);
      }

      @Override
      public void inject(NohoDatePickerDialogScreen.DialogBuilder dialogBuilder) {
        // Two DialogBuilder types share the name, so each has its own numbered inject helper;
        // pairing a type with the wrong helper would inject the wrong members.
        injectDialogBuilder(dialogBuilder);
      }

      @Override
      public void inject(NohoDurationPickerDialogScreen.DialogBuilder dialogBuilder) {
        injectDialogBuilder2(dialogBuilder);
      }

      @Override
      public Analytics analytics() {
        // Analytics is served from the app-level EventStreamAnalytics provider, so this activity
        // component shares it and does not build its own.
        return eventStreamAnalyticsProvider.get();
      }

      @Override
      public OnboardingWorkflowRunner onboardingWorkflowRunner() {
        // The onboarding runner comes from a static method named "No...", picked by the module,
        // not from an injected provider.
        return ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory.noOnboardingWorkflowRunner();
      }

      @Override
      public void inject(PanEditor panEditor) {
        injectPanEditor(panEditor);
      }

      @Override
      public Formatter<com.squareup.protos.common.Money> moneyFormatter() {
        // The money formatter is read from the outer app component's provider, reached through the
        // enclosing instance.
        return provideMoneyFormatterProvider.get();
      }

      @Override
      public CheckoutWorkflowRunner checkoutWorkflowRunner() {
        return realCheckoutWorkflowRunnerProvider.get();
      }

      @Override
      public void inject(ProgressPopup progressPopup) {
        injectProgressPopup(progressPopup);
      }

      @Override
      public void inject(AddressLayout addressLayout) {
        injectAddressLayout(addressLayout);
      }

      @Override
      public void inject(StatePickerScreen.DialogBuilder dialogBuilder) {
        injectDialogBuilder3(dialogBuilder);
      }

      @Override
      public TutorialPresenter tutorialPresenter() {
        return tutorialPresenterProvider.get();
      }

      @Override
      public TutorialCore tutorialCore() {
        // Like the X2 monitor runner below, this comes from a "No..." module's static method and
        // is not tied to this component's graph.
        return NoTutorialV2Module_ProvideTutorialCoreFactory.provideTutorialCore();
      }

      @Override
      public void inject(TutorialView tutorialView) {
        injectTutorialView(tutorialView);
      }

      @Override
      public X2MonitorWorkflowRunner x2MonitorWorkflowRunner() {
        return NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory.provideX2MonitorWorkflowRunner();
      }

      @Override
      public void inject(RootView view) {
        injectRootView(view);
      }

      @Override
      public BuyerFlowStarter buyerFlowStarter() {
        return realBuyerFlowStarterProvider.get();
      }

      @Override
      public BuyerFlowWorkflowRunner buyerScopeWorkflowRunner() {
        return realBuyerFlowWorkflowRunnerProvider.get();
      }

      @Override
      public void inject(ReaderMessageBarView readerMessageBarView) {
        injectReaderMessageBarView(readerMessageBarView);
      }

      @Override
      public ReaderSdkR12PairingScreen.Component readerSdkR12PairingComponent() {
        // Each call returns a fresh sub-component instance; any scoped bindings inside it live
        // only as long as that instance.
        return new RSR12PS_ComponentImpl();
      }

      @Override
      public ReaderSdkPairingHelpScreen.Component readerSdkPairingHelpScreenComponent() {
        return new RSPHS_ComponentImpl();
      }

      @Override
      public AboutDeviceSettingsScreen.Component aboutDeviceSettingsScreenComponent() {
        return new ADSS_ComponentImpl();
      }

      @Override
      public AudioPermissionCardScreen.Component audioPermissionCard() {
        return new APCS_ComponentImpl();
      }

      @Override
      public BuyerLanguageScreen.Component buyerLanguageScreenComponent() {
        return new BLS_ComponentImpl();
      }

      @Override
      public CardReadersCardScreen.Component cardReadersCardScreen() {
        return new CRCS_ComponentImpl();
      }

      @Override
      public CardReaderDetailCardScreen.Component cardReaderDetailCardScreen() {
        return new CRDCS_ComponentImpl();
      }

      @Override
      public EnableDeviceSettingsScreen.Component EnableDeviceSettingsScreenComponent() {
        return new EDSS_ComponentImpl();
      }

      @Override
      public Gen2DenialDialog.Component gen2DenialDialog() {
        return new G2DD_ComponentImpl();
      }

      @Override
      public com.squareup.ui.main.errors.NoPaymentWarningScreen.Component noPaymentWarningScreen(com.squareup.ui.main.errors.NoPaymentWarningScreen.Module module) {
        // Rejects a null module right away, so the failure points at this call and not at a later
        // provider lookup inside the sub-component.
        Preconditions.checkNotNull(module);
        // A new sub-component per call; nothing is cached, so two calls give two independent
        // graphs built from their own module.
        return new NPWS_ComponentImpl(module);
      }

      @Override
      public com.squareup.ui.settings.paymentdevices.pairing.PairingScope.Component pairingScope() {
        return new PS_ComponentImpl();
      }

      @Override
      public com.squareup.ui.permissions.PermissionDeniedScreen.Component permissionDeniedScreenComponent() {
        return new PDS_ComponentImpl();
      }

      @Override
      public com.squareup.ui.main.errors.RootReaderWarningScreen.Component rootReaderWarningScreenComponent() {
        return new RRWS_ComponentImpl();
      }

      @Override
      public com.squareup.ui.main.errors.SwipeDipTapWarningScreen.Component swipeDipTapWarningScreen(com.squareup.ui.main.errors.SwipeDipTapWarningScreen.Module module) {
        // Same null check as the other module-taking factories; the module carries per-screen data
        // the sub-component needs.
        Preconditions.checkNotNull(module);
        return new SDTWS_ComponentImpl(module);
      }

      @Override
      public com.squareup.ui.systempermissions.SystemPermissionRevokedScreen.Component systemPermissionRevokedScreenComponent() {
        return new SPRS_ComponentImpl();
      }

      @Override
      public BuyerScopeComponent buyerFlowComponent() {
        return new BuyerScopeComponentImpl();
      }

      @Override
      public CrmScope.ApiCardOnFileBootstrapComponent apiCrmScope(CrmScope.ApiCardOnFileBootstrapModule module) {
        // The caller must supply the bootstrap module; null fails here before any CRM binding is
        // built.
        Preconditions.checkNotNull(module);
        return new ApiCardOnFileBootstrapComponentImpl(module);
      }

      @Override
      public TenderScope.Component tenderScope() {
        return new TS_ComponentImpl();
      }

      /**
       * Wires three providers from fields that earlier initialize steps are expected to have
       * assigned; each factory captures the provider object it is handed, so a field still null
       * here stays null inside that factory.
       */
      private void initialize3() {
        // DoubleCheck memoizes the factory, so every request through this component returns the
        // same CreateGroupFlow instance, built lazily on first get() under a lock.
        this.createGroupFlowProvider = DoubleCheck.provider(CreateGroupFlow_Factory.create(this.provideFlowProvider));
        // Not wrapped in DoubleCheck, so each get() runs the binding again; it is handed both the
        // real update flow and the real edit flow together with the feature flags.
        this.bindUpdateCustomerFlowProvider = UpdateCustomerModule_BindUpdateCustomerFlowFactory.create(provideFeatureFlagFeaturesProvider, this.realUpdateCustomerFlowProvider, this.realEditCustomerFlowProvider);
        // Unscoped: every get() builds a new RealEmvPaymentStarter. The order of arguments must
        // match the factory's create signature exactly, since several share similar provider types
        // and a swap would only show up at run time. The clock comes from a fresh ClockModule
        // factory, not a shared field. The tender, reader, transaction and name-fetch providers
        // are read from the enclosing logged-in component, so a starter made here follows that
        // component's state, not this activity's.
        this.realEmvPaymentStarterProvider = RealEmvPaymentStarter_Factory.create(readerSessionIdsProvider, readerEventLoggerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider, ClockModule_ProvideClockFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, tenderFactoryProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider);
      }
    }
  }
}
