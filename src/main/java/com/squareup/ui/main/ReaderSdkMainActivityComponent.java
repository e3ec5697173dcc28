/*
 * Assembles the Dagger subcomponent for the Reader SDK main activity, scoped to
 * PermissionGatekeeperScope, from shared main-activity modules, many modules whose names start
 * with No or NoOp, and the nested Module below. The nested Module answers most features (applets,
 * invoices, tutorials, onboarding, instant deposit, items, activity and settings gateways) with
 * not-supported constants, empty lists or no-op classes. Code that injects these types still
 * resolves while the features themselves are absent. Only a few bindings carry Reader SDK
 * behaviour: intent parsing, the checkout scope parent, the redirect pipeline guard, the
 * go-back-after-warning handler, the message bar and the logout listener. The interface also
 * extends ParentComponent interfaces for the pairing screens and the buyer, CRM card-on-file,
 * buyer flow and tender scopes, plus ReaderMessageBarView.Component.
 */
package com.squareup.ui.main;

import com.squareup.account.SessionExpiredListener;
import com.squareup.api.salesreport.SalesReportApiNoOpModule;
import com.squareup.applet.Applets;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.appointmentsapi.NoAppointmentLinkingHandler;
import com.squareup.bankaccount.InstantDepositAnalytics;
import com.squareup.banklinking.NoLinkBankAccountModule;
import com.squareup.brandaudio.BrandAudioModule;
import com.squareup.camerahelper.NoOpCameraHelperModule;
import com.squareup.cardreader.dipper.CardReaderUIDipperModule;
import com.squareup.checkoutflow.CheckoutflowModule;
import com.squareup.checkoutflow.customercheckout.BuyerCheckoutModule;
import com.squareup.checkoutflow.emoney.EmoneyWorkflowModule;
import com.squareup.checkoutflow.payother.PayOtherModule;
import com.squareup.clientactiontranslation.NoClientActionTranslationModule;
import com.squareup.crm.RealCustomerManagementModule;
import com.squareup.crm.RealEmailCollectionSettingsModule;
import com.squareup.crm.RolodexLoaders;
import com.squareup.deeplinks.DeepLinkHandler;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.invoicesappletapi.EditInvoiceInTenderRunner;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.invoicesappletapi.NewInvoiceFeaturesTutorialRunner;
import com.squareup.messagebar.ReaderMessageBarView;
import com.squareup.messagebar.RealReaderMessageBar;
import com.squareup.messagebar.api.ReaderMessageBar;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.onboarding.OnboardingWorkflowRunner;
import com.squareup.opentickets.UnsyncedOpenTicketsSpinner;
import com.squareup.orderentry.NoOrderEntryAppletModule;
import com.squareup.permissions.PermissionGatekeeperScope;
import com.squareup.permissions.ui.LockScreenMonitor;
import com.squareup.print.popup.error.NoOpPrintErrorPopupModule;
import com.squareup.register.tutorial.InvoiceTutorialRunner;
import com.squareup.register.tutorial.RegisterTutorial;
import com.squareup.register.tutorial.TutorialApi;
import com.squareup.register.tutorial.TutorialScreenEmitter;
import com.squareup.sdk.reader.authorization.ReaderSdkLogoutListener;
import com.squareup.sdk.reader.checkout.ReaderSdkCheckoutModule;
import com.squareup.separatedprintouts.api.NoSeparatedPrintoutsWorkflowModule;
import com.squareup.sku.DuplicateSkuResultController;
import com.squareup.sonicbranding.SonicBrandModule;
import com.squareup.tenderpayment.PosPaymentWorkflowModule;
import com.squareup.tenderpayment.invoices.NoInvoiceTenderSettingModule;
import com.squareup.tmn.TmnModule;
import com.squareup.tmn.TmnProdModule;
import com.squareup.tutorialv2.NoTutorialV2Module;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.tutorialv2.TutorialCreator;
import com.squareup.ui.activity.ActivityAppletGateway;
import com.squareup.ui.activity.ActivityAppletStarter;
import com.squareup.ui.activity.ActivitySearchPaymentStarter;
import com.squareup.ui.activity.CardPresentRefundFactory;
import com.squareup.ui.activity.ExchangesHost;
import com.squareup.ui.buyer.BuyerFlowModule;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.crm.MaybeContactAddressBookEnabled;
import com.squareup.ui.crm.edit.EditCustomerModule;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.UpdateCustomerModule;
import com.squareup.ui.help.HelpBadge;
import com.squareup.ui.items.EditItemGateway;
import com.squareup.ui.items.ItemsAppletGateway;
import com.squareup.ui.main.errors.GoBackAfterWarning;
import com.squareup.ui.main.errors.ReaderSdkGoBackAfterWarning;
import com.squareup.ui.settings.SettingsAppletGateway;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkPairingHelpScreen;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkR12PairingScreen;
import com.squareup.ui.tender.TenderPaymentLegacyModule;
import com.squareup.ui.tender.TenderScope;
import com.squareup.url.InvoiceShareUrlLauncher;
import com.squareup.x2.NoSquareDeviceMainActivityModule;
import com.squareup.x2.NoX2MonitorWorkflowRunnerModule;

import dagger.Binds;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.IntoSet;

import java.util.Collections;
import java.util.List;

import shadow.mortar.Scoped;

/**
 * Customized component to support Reader SDK use cases.
 */
@PermissionGatekeeperScope @Subcomponent(modules = {
    BlankHomeScreenModule.class, BuyerCheckoutModule.class,
    CommonMainActivityModule.class, EmoneyWorkflowModule.class,
    ReaderSdkMainActivityComponent.Module.class,
    NoSquareDeviceMainActivityModule.class, NoX2MonitorWorkflowRunnerModule.class,
    PosMainWorkflowModule.class, PosPaymentWorkflowModule.class,
    NoReaderTutorialModule.class, NoAppletDrawerRootViewModule.class,
    BuyerFlowModule.class, NoSeparatedPrintoutsWorkflowModule.class,
    NoInvoiceTenderSettingModule.class,
    NoOpPrintErrorPopupModule.class,
    NoOrderEntryAppletModule.class, MaybeContactAddressBookEnabled.NoContactAddressBookModule.class,
    TenderPaymentLegacyModule.class, ReaderSdkCheckoutModule.class, CheckoutflowModule.class,
    PayOtherModule.class, UpdateCustomerModule.class, EditCustomerModule.class,
    CardReaderUIDipperModule.class,
    NoTutorialV2Module.class, TmnModule.class, TmnProdModule.class,
    SonicBrandModule.class, BrandAudioModule.class, RealCustomerManagementModule.class,
    RealEmailCollectionSettingsModule.class, RolodexLoaders.GroupLoaderModule.class,
    RolodexLoaders.MerchantLoaderModule.class, SalesReportApiNoOpModule.class,
    NoClientActionTranslationModule.class,
    NoOpCameraHelperModule.class,
    NoLinkBankAccountModule.class,
})
public interface ReaderSdkMainActivityComponent extends
    ReaderSdkR12PairingScreen.ParentComponent,
    ReaderSdkPairingHelpScreen.ParentComponent,
    CommonMainActivityComponent,
    BuyerScopeComponent.ParentComponent,
    CrmScopeApiCardOnFileParentComponent,
    BuyerFlowWorkflowRunner.ParentComponent,
    TenderScope.ParentComponent,
    ReaderMessageBarView.Component {

  // Bindings specific to the Reader SDK. Each @Binds method aliases an interface to an
  // implementation that Dagger must be able to construct, for example through an @Inject
  // constructor. Each static @Provides method returns a fixed value, and Dagger calls it again for
  // every injection because none of them carries a scope annotation.
  @dagger.Module
  abstract class Module {

    @Binds abstract ExchangesHost bindExchangesHost(ExchangesHost.NoExchangesHost noExchangesHost);

    /**
     * Intent parsing goes through ReaderSdkIntentParser. Binding IntentParser again in any other
     * included module would make Dagger fail with a duplicate binding.
     */
    @Binds abstract IntentParser bindIntentParser(ReaderSdkIntentParser intentParser);

    /**
     * ReaderSdkMainWorkflowParentScopeFinder always returns TenderScope.INSTANCE, so checkout
     * scopes are created under the tender scope. This component supports that scope by extending
     * TenderScope.ParentComponent.
     */
    @Binds abstract CheckoutWorkflowRunner.CheckoutScopeParentProvider bindPosMainWorkflowParentScopeFinder(
        ReaderSdkMainWorkflowParentScopeFinder parentScopeFinder);
    /**
     * ReaderSdkRedirectPipelineDecorator puts a check at the front of the redirect pipeline. The
     * check throws IllegalStateException whenever a navigation would leave BlankScreen on top of
     * the destination history.
     */
    @Binds abstract MainActivityContainer.RedirectPipelineDecorator bindRedirectPipelineDecorator(
        ReaderSdkRedirectPipelineDecorator redirectPipelineDecorator);

    @Binds abstract CofDippedCardInfoProcessor cofDippedCardInfoProcessor(
        PosCofDippedCardInfoProcessor cardInfoProcessor);

    @Binds abstract GoBackAfterWarning goBackAfterWarning(
        ReaderSdkGoBackAfterWarning goBackAfterWarning);

    /**
     * No lock screen is monitored in this component; the no-op monitor satisfies the injection
     * sites that expect one.
     */
    @Binds abstract LockScreenMonitor lockScreenMonitor(LockScreenMonitor.NoLockScreenMonitor noLockScreenMonitor);

    /**
     * Applets.NoApplets.INSTANCE is a shared singleton, so every injection receives the same
     * object even though the method is unscoped.
     */
    @Provides static Applets provideApplets() {
      return Applets.NoApplets.INSTANCE;
    }

    /**
     * Empty lists rather than null let consumers iterate tutorial creators, deep link handlers and
     * register tutorials without special cases. Collections.emptyList() is immutable, so adding to
     * it throws UnsupportedOperationException.
     */
    @Provides static List<TutorialCreator> provideTutorialCreators() {
      return Collections.emptyList();
    }

    @Provides static List<DeepLinkHandler> provideDeepLinkHandlers() {
      return Collections.emptyList();
    }

    /**
     * This starter, InstantDepositRunner.NOT_SUPPORTED and the invoice runners below are
     * constants, so all callers share one instance of each.
     */
    @Provides static ActivityAppletStarter provideActivityAppletStarter() {
      return ActivityAppletStarter.NotSupported.INSTANCE;
    }

    @Binds abstract HelpBadge noHelpBadge(HelpBadge.NoHelpBadge noHelpBadge);

    @Provides static InstantDepositRunner provideInstantDepositRunner() {
      return InstantDepositRunner.NOT_SUPPORTED;
    }

    @Binds abstract InstantDepositAnalytics noInstantDepositAnalytics(
        InstantDepositAnalytics.NoInstantDepositAnalytics noInstantDepositAnalytics);

    @Provides static InvoicesAppletRunner provideInvoicesAppletRunner() {
      return InvoicesAppletRunner.NOT_SUPPORTED;
    }

    @Provides static NewInvoiceFeaturesTutorialRunner provideNewInvoiceFeaturesTutorialRunner() {
      return NewInvoiceFeaturesTutorialRunner.NOT_SUPPORTED;
    }

    @Provides static EditInvoiceInTenderRunner editInvoiceInTenderRunner() {
      return EditInvoiceInTenderRunner.NOT_SUPPORTED;
    }

    @Binds abstract InvoiceTutorialRunner noInvoiceTutorialApi(
        InvoiceTutorialRunner.NoInvoiceTutorialRunner noInvoiceTutorialRunner);

    @Provides static List<RegisterTutorial> registerTutorials() {
      return Collections.emptyList();
    }

    /**
     * Unlike the INSTANCE constants, OnboardingDiverter.NoOp and OnboardingWorkflowRunner.NoOp are
     * built with new, so each injection site receives a fresh object.
     */
    @Provides static OnboardingDiverter noDivertToOnboarding() {
      return new OnboardingDiverter.NoOp();
    }

    @Provides static UnsyncedOpenTicketsSpinner providesOpenTicketsSpinner() {
      return UnsyncedOpenTicketsSpinner.NoOp.INSTANCE;
    }

    @Provides static OnboardingWorkflowRunner noOnboardingWorkflowRunner() {
      return new OnboardingWorkflowRunner.NoOp();
    }

    @Provides static InvoiceShareUrlLauncher bindShareUrlLauncher() {
      return InvoiceShareUrlLauncher.NoOp.INSTANCE;
    }

    /**
     * From here down, each shared gateway, factory or tutorial interface is mapped to its nested
     * No or NoOp variant. Screens that inject them still resolve while items, activity, settings,
     * refund and tutorial navigation are not wired in.
     */
    @Binds abstract DuplicateSkuResultController noDuplicateSkuResultController(
        DuplicateSkuResultController.NoDuplicateSkuResultController noDuplicateSkuResultController);

    @Binds abstract ItemsAppletGateway noItemsAppletScreenGateway(
        ItemsAppletGateway.NoItemsAppletGateway noItemsAppletGateway);

    @Binds abstract ActivityAppletGateway noActivityAppletGateway(
        ActivityAppletGateway.NoActivityAppletGateway noActivityAppletGateway);

    @Binds abstract SettingsAppletGateway noSettingsAppletGateway(
        SettingsAppletGateway.NoSettingsAppletGateway noSettingsAppletGateway);

    @Binds abstract CardPresentRefundFactory noCardPresentRefundFactory(
        CardPresentRefundFactory.NoCardPresentRefundFactory noCardPresentRefundFactory);

    @Binds abstract TutorialScreenEmitter noOpEmitter(
        TutorialScreenEmitter.NoOpTutorialScreenEmitter noOpTutorialScreenEmitter);

    @Binds abstract EditItemGateway noEditItemGateway(
        EditItemGateway.NoEditItemGateway noEditItemGateway);

    @Binds abstract TutorialCoordinator noTutorialCoordinator(
        TutorialCoordinator.NoOp noOp);

    @Binds abstract TutorialApi noTutorialApi(
        TutorialApi.NoOpTutorialApi noOpTutorialApi);

    @Binds abstract ActivitySearchPaymentStarter noActivitySearchPaymentStarter(
        ActivitySearchPaymentStarter.NoActivitySearchPaymentStarter
            noActivitySearchPaymentStarter);

    @Binds abstract AppointmentLinkingHandler provideAppointmentLinkingHandler(
        NoAppointmentLinkingHandler noAppointmentLinkingHandler);

    @IntoSet
    @Provides static Scoped provideAdditionalMainActivityScopeServicesAsSet(
        ReaderSdkLogoutListener listener) {
      return listener;
    }

    /**
     * Unlike most bindings here, ReaderMessageBar gets a real implementation rather than a no-op.
     */
    @Binds abstract ReaderMessageBar readerMessageBar(RealReaderMessageBar realReaderMessageBar);

    @Binds abstract SessionExpiredListener sessionExpiredListener(
        ReaderSdkLogoutListener logoutListener);
  }
}
