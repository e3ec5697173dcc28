/*
 * Builds SwipeHandler instances through Dagger's Factory interface from 22 providers, one for each
 * constructor argument. The providers are stored at construction, either directly or through
 * create, and each call to get resolves all of them again and passes the values in a fixed order
 * to newInstance, which calls the SwipeHandler constructor. newInstance can also be called on its
 * own with ready-made arguments, without any providers.
 */
package com.squareup.ui.payment;

import android.app.Application;

import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.giftcard.GiftCards;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.swipe.SwipeValidator;
import com.squareup.tenderpayment.CardSellerWorkflow;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.tickets.OpenTicketsSettings;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.BadKeyboardHider;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Device;
import com.squareup.widgets.glass.GlassConfirmController;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * The class keeps no built SwipeHandler, so any reuse or scoping depends on how this factory is
 * wrapped.
 */
public final class SwipeHandler_Factory implements Factory<SwipeHandler> {
  /**
   * Each provider field is read only in get, which calls Provider.get on it every time a
   * SwipeHandler is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OnboardingDiverter> onboardingDiverterProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<PaymentCounter> paymentCounterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  private final Provider<PaymentHudToaster> paymentHudToasterProvider;

  /**
   * Supplies the AccountStatusSettings argument; the field name does not follow the type name.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Supplies the BadKeyboardHider argument; keep the name as is, since constructor, create and get
   * all use it.
   */
  private final Provider<BadKeyboardHider> badKeyboardHiderIsBadProvider;

  private final Provider<OrderEntryScreenState> orderEntryScreenStateProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<GlassConfirmController> glassConfirmControllerProvider;

  private final Provider<OpenTicketsSettings> openTicketsSettingsProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  /**
   * Supplies the CardSellerWorkflow argument, passed as cardSellerWorkflow in newInstance.
   */
  private final Provider<CardSellerWorkflow> workflowProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<SwipeValidator> swipeValidatorProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  /**
   * Takes the providers in the same order as the SwipeHandler constructor parameters. Adding,
   * removing or reordering a dependency means changing this list, the fields, create, get and
   * newInstance together.
   */
  public SwipeHandler_Factory(
      Provider<Application> applicationProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<Flow> flowProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<Transaction> transactionProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BadKeyboardHider> badKeyboardHiderIsBadProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<Device> deviceProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<OpenTicketsSettings> openTicketsSettingsProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<CardSellerWorkflow> workflowProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<SwipeValidator> swipeValidatorProvider,
      Provider<TenderStarter> tenderStarterProvider) {
    // No null checks are made here; a null provider only fails with a NullPointerException when
    // get calls it.
    this.applicationProvider = applicationProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.flowProvider = flowProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.transactionProvider = transactionProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.paymentHudToasterProvider = paymentHudToasterProvider;
    this.settingsProvider = settingsProvider;
    this.badKeyboardHiderIsBadProvider = badKeyboardHiderIsBadProvider;
    this.orderEntryScreenStateProvider = orderEntryScreenStateProvider;
    this.deviceProvider = deviceProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.glassConfirmControllerProvider = glassConfirmControllerProvider;
    this.openTicketsSettingsProvider = openTicketsSettingsProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.workflowProvider = workflowProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.swipeValidatorProvider = swipeValidatorProvider;
    this.tenderStarterProvider = tenderStarterProvider;
  }

  /**
   * Builds a new SwipeHandler on every call; nothing is cached.
   */
  @Override
  public SwipeHandler get() {
    // Calls each provider in argument order, from application through tenderStarter, so the
    // dependencies are created in that order. If any provider throws, get throws too and no
    // SwipeHandler is built. All 22 argument types are distinct, so passing them in the wrong
    // order fails to compile instead of swapping values.
    return newInstance(applicationProvider.get(), onboardingDiverterProvider.get(), flowProvider.get(), paymentCounterProvider.get(), transactionProvider.get(), pauseAndResumeRegistrarProvider.get(), paymentHudToasterProvider.get(), settingsProvider.get(), badKeyboardHiderIsBadProvider.get(), orderEntryScreenStateProvider.get(), deviceProvider.get(), giftCardsProvider.get(), glassConfirmControllerProvider.get(), openTicketsSettingsProvider.get(), passcodeEmployeeManagementProvider.get(), nfcProcessorProvider.get(), workflowProvider.get(), apiTransactionStateProvider.get(), tenderCompleterProvider.get(), tenderInEditProvider.get(), swipeValidatorProvider.get(), tenderStarterProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SwipeHandler_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<Flow> flowProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<Transaction> transactionProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BadKeyboardHider> badKeyboardHiderIsBadProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<Device> deviceProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<OpenTicketsSettings> openTicketsSettingsProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<CardSellerWorkflow> workflowProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<SwipeValidator> swipeValidatorProvider,
      Provider<TenderStarter> tenderStarterProvider) {
    // Passes each provider straight through, in the same positions as the constructor.
    return new SwipeHandler_Factory(applicationProvider, onboardingDiverterProvider, flowProvider, paymentCounterProvider, transactionProvider, pauseAndResumeRegistrarProvider, paymentHudToasterProvider, settingsProvider, badKeyboardHiderIsBadProvider, orderEntryScreenStateProvider, deviceProvider, giftCardsProvider, glassConfirmControllerProvider, openTicketsSettingsProvider, passcodeEmployeeManagementProvider, nfcProcessorProvider, workflowProvider, apiTransactionStateProvider, tenderCompleterProvider, tenderInEditProvider, swipeValidatorProvider, tenderStarterProvider);
  }

  /**
   * Builds a SwipeHandler from values that are already resolved, without going through any
   * provider; get uses this path too.
   */
  public static SwipeHandler newInstance(Application application,
      OnboardingDiverter onboardingDiverter, Flow flow, PaymentCounter paymentCounter,
      Transaction transaction, PauseAndResumeRegistrar pauseAndResumeRegistrar,
      PaymentHudToaster paymentHudToaster, AccountStatusSettings accountStatusSettings,
      BadKeyboardHider badKeyboardHider, OrderEntryScreenState orderEntryScreenState, Device device,
      GiftCards giftCards, GlassConfirmController glassConfirmController,
      OpenTicketsSettings openTicketsSettings,
      PasscodeEmployeeManagement passcodeEmployeeManagement, NfcProcessor nfcProcessor,
      CardSellerWorkflow cardSellerWorkflow, ApiTransactionState apiTransactionState,
      TenderCompleter tenderCompleter, TenderInEdit tenderInEdit, SwipeValidator swipeValidator,
      TenderStarter tenderStarter) {
    // Values are passed unchanged in parameter order, so the parameter list here must match the
    // SwipeHandler constructor position by position.
    return new SwipeHandler(application, onboardingDiverter, flow, paymentCounter, transaction, pauseAndResumeRegistrar, paymentHudToaster, accountStatusSettings, badKeyboardHider, orderEntryScreenState, device, giftCards, glassConfirmController, openTicketsSettings, passcodeEmployeeManagement, nfcProcessor, cardSellerWorkflow, apiTransactionState, tenderCompleter, tenderInEdit, swipeValidator, tenderStarter);
  }
}
