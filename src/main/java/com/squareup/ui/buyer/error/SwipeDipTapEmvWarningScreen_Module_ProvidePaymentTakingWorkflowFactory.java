/*
 * Supplies the PaymentTakingWarningWorkflow for SwipeDipTapEmvWarningScreen.Module. It holds the
 * module together with one Provider for each dependency of the module's workflow method. Each call
 * to get() asks every provider for a value and passes them, with the module, to the static
 * providePaymentTakingWorkflow. That method calls the module and rejects a null result. No result
 * is cached, and the module method returns a new EmvPaymentTakingWarningWorkflow every time, so
 * each get() yields a fresh workflow. The constructor and create() build the same object, one
 * through new and one through a static method.
 */
package com.squareup.ui.buyer.error;

import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.tender.TenderStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory
    implements Factory<PaymentTakingWarningWorkflow> {
  /**
   * The module is tied to one screen instance, so the workflow it builds uses that screen's
   * initial data.
   */
  private final SwipeDipTapEmvWarningScreen.Module module;

  /**
   * Each provider is asked for its value only when get() runs, not at construction, so
   * dependencies are resolved afresh on every call.
   */
  private final Provider<ButtonFlowStarter> buttonFlowStarterProvider;

  private final Provider<WarningScreenData> initialViewDataProvider;

  private final Provider<EmvPaymentInputHandler> emvPaymentInputHandlerProvider;

  private final Provider<EmvScope.Runner> emvScopeRunnerProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  public SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory(
      SwipeDipTapEmvWarningScreen.Module module,
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider,
      Provider<EmvPaymentInputHandler> emvPaymentInputHandlerProvider,
      Provider<EmvScope.Runner> emvScopeRunnerProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    this.module = module;
    this.buttonFlowStarterProvider = buttonFlowStarterProvider;
    this.initialViewDataProvider = initialViewDataProvider;
    this.emvPaymentInputHandlerProvider = emvPaymentInputHandlerProvider;
    this.emvScopeRunnerProvider = emvScopeRunnerProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
  }

  @Override
  public PaymentTakingWarningWorkflow get() {
    return providePaymentTakingWorkflow(
        module,
        buttonFlowStarterProvider.get(),
        initialViewDataProvider.get(),
        emvPaymentInputHandlerProvider.get(),
        emvScopeRunnerProvider.get(),
        tenderStarterProvider.get(),
        permissionGatekeeperProvider.get(),
        smartPaymentFlowStarterProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments; it only wraps the new call.
   */
  public static SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory create(
      SwipeDipTapEmvWarningScreen.Module module,
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider,
      Provider<EmvPaymentInputHandler> emvPaymentInputHandlerProvider,
      Provider<EmvScope.Runner> emvScopeRunnerProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider) {
    return new SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory(
        module,
        buttonFlowStarterProvider,
        initialViewDataProvider,
        emvPaymentInputHandlerProvider,
        emvScopeRunnerProvider,
        tenderStarterProvider,
        permissionGatekeeperProvider,
        smartPaymentFlowStarterProvider);
  }

  /**
   * Builds one workflow from ready dependency values, without needing a factory instance.
   */
  public static PaymentTakingWarningWorkflow providePaymentTakingWorkflow(
      SwipeDipTapEmvWarningScreen.Module instance,
      ButtonFlowStarter buttonFlowStarter,
      WarningScreenData initialViewData,
      EmvPaymentInputHandler emvPaymentInputHandler,
      EmvScope.Runner emvScopeRunner,
      TenderStarter tenderStarter,
      PermissionGatekeeper permissionGatekeeper,
      SmartPaymentFlowStarter smartPaymentFlowStarter) {
    // checkNotNull throws a NullPointerException with this message if the module returns null. The
    // module's method always returns a newly created workflow, so the check passes here.
    return Preconditions.checkNotNull(
        instance.providePaymentTakingWorkflow(buttonFlowStarter, initialViewData, emvPaymentInputHandler, emvScopeRunner, tenderStarter, permissionGatekeeper, smartPaymentFlowStarter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
