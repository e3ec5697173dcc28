/*
 * Supplies a PaymentTakingWarningWorkflow to Dagger by handing the work to
 * SwipeDipTapWarningScreen.Module. The usual path is create, then get. Each get call asks all five
 * providers afresh and passes their results, with the held module, to the static
 * providePaymentTakingWorkflow. That method calls the module method and rejects a null result.
 * Nothing is cached here, so each get may return a new workflow unless the module or the providers
 * reuse one.
 */
package com.squareup.ui.main.errors;

import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.tender.TenderStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for a provider that provides a PaymentTakingWarningWorkflow to any subject that
 * depends on it.
 */
public final class SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory
    implements Factory<PaymentTakingWarningWorkflow> {
  /**
   * Module whose providePaymentTakingWorkflow method builds the workflow. It is passed as an
   * argument to the static helper rather than called directly from get.
   */
  private final SwipeDipTapWarningScreen.Module module;

  private final Provider<ButtonFlowStarter> buttonFlowStarterProvider;

  private final Provider<WarningScreenData> initialViewDataProvider;

  private final Provider<PaymentInputHandler> paymentInputHandlerProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  public SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory(
      SwipeDipTapWarningScreen.Module module,
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    this.module = module;
    this.buttonFlowStarterProvider = buttonFlowStarterProvider;
    this.initialViewDataProvider = initialViewDataProvider;
    this.paymentInputHandlerProvider = paymentInputHandlerProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
  }

  @Override
  public PaymentTakingWarningWorkflow get() {
    // The providers are asked in argument order, so any side effects or failures they have happen
    // in that order, before the module is invoked.
    return providePaymentTakingWorkflow(
        module,
        buttonFlowStarterProvider.get(),
        initialViewDataProvider.get(),
        paymentInputHandlerProvider.get(),
        tenderStarterProvider.get(),
        smartPaymentFlowStarterProvider.get());
  }

  /**
   * Static entry point that only wraps the module and providers. No provider is called until get
   * runs.
   */
  public static SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory create(
      SwipeDipTapWarningScreen.Module module,
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    return new SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory(
        module,
        buttonFlowStarterProvider,
        initialViewDataProvider,
        paymentInputHandlerProvider,
        tenderStarterProvider,
        smartPaymentFlowStarterProvider);
  }

  public static PaymentTakingWarningWorkflow providePaymentTakingWorkflow(
      SwipeDipTapWarningScreen.Module module,
      ButtonFlowStarter buttonFlowStarter,
      WarningScreenData initialViewData,
      PaymentInputHandler paymentInputHandler,
      TenderStarter tenderStarter,
      SmartPaymentFlowStarter smartPaymentFlowStarter) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providePaymentTakingWorkflow(
            buttonFlowStarter,
            initialViewData,
            paymentInputHandler,
            tenderStarter,
            smartPaymentFlowStarter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
