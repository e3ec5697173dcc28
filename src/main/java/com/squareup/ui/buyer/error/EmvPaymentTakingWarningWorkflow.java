/*
 * Extends the shared payment-taking warning workflow with one EMV-specific button behavior.
 * EMV_SESSION_CANCEL_PAYMENT cancels the EMV payment through the scope runner, but only after the
 * CANCEL_BUYER_FLOW permission is explicitly granted. Every other behavior is handled by the
 * superclass.
 */
package com.squareup.ui.buyer.error;

import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.WarningScreenButtonConfig;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.tender.TenderStarter;

public class EmvPaymentTakingWarningWorkflow extends PaymentTakingWarningWorkflow {
  private EmvScope.Runner emvScopeRunner;
  private final PermissionGatekeeper permissionGatekeeper;

  EmvPaymentTakingWarningWorkflow(
      ButtonFlowStarter buttonFlowStarter,
      WarningScreenData initialScreenData,
      EmvPaymentInputHandler emvPaymentInputHandler,
      TenderStarter tenderStarter,
      EmvScope.Runner emvScopeRunner,
      PermissionGatekeeper permissionGatekeeper,
      SmartPaymentFlowStarter smartPaymentFlowStarter) {
    super(buttonFlowStarter,
        initialScreenData,
        emvPaymentInputHandler,
        tenderStarter,
        smartPaymentFlowStarter);
    this.emvScopeRunner = emvScopeRunner;
    this.permissionGatekeeper = permissionGatekeeper;
  }

  @Override
  protected void handleButtonPressed(WarningScreenButtonConfig.ButtonBehaviorType behavior) {
    switch (behavior) {
      case EMV_SESSION_CANCEL_PAYMENT:
        // If access is not granted, success is never called, so this branch leaves the payment
        // untouched.
        permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
            new PermissionGatekeeper.When() {
              @Override
              public void success() {
                emvScopeRunner.cancelPayment();
              }
            });
        break;
      default:
        // Every behavior other than the EMV cancel keeps the superclass handling.
        super.handleButtonPressed(behavior);
        break;
    }
  }
}
