/*
 * Keeps the current warning screen data in a BehaviorRelay seeded by the constructor, so any
 * subscriber gets the latest data at once. Every user action or timeout becomes a
 * ButtonFlowStarter call. Back and cancel both reuse the behavior of the current data's default
 * button, while button presses and timeouts pass their own behavior. All of them go through
 * handleButtonPressed, which maps each behavior type to one starter method.
 */
package com.squareup.ui.main.errors;

import com.jakewharton.rxrelay.BehaviorRelay;

import javax.inject.Inject;

import rx.Observable;

public class WarningWorkflow implements WarningScreenController {
  private final BehaviorRelay<WarningScreenData> screenData = BehaviorRelay.create();
  private final ButtonFlowStarter buttonFlowStarter;

  @Inject protected WarningWorkflow(
      ButtonFlowStarter buttonFlowStarter,
      WarningScreenData initialData) {
    this.buttonFlowStarter = buttonFlowStarter;
    // Seeding the relay here means getValue returns this data in onBackPressed and onCancelPressed
    // until new data is pushed.
    screenData.call(initialData);
  }

  @Override public void onBackPressed() {
    handleButtonPressed(screenData.getValue().defaultButton.buttonBehaviorType);
  }

  public void onTimeout(WarningScreenButtonConfig.ButtonBehaviorType behavior) {
    handleButtonPressed(behavior);
  }

  @Override public void onCancelPressed() {
    handleButtonPressed(screenData.getValue().defaultButton.buttonBehaviorType);
  }

  @Override public void onDefaultButtonPressed(
      WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType) {
    handleButtonPressed(buttonBehaviorType);
  }

  @Override public void onTopAlternativeButtonPressed(
      WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType) {
    handleButtonPressed(buttonBehaviorType);
  }

  @Override
  public Observable<WarningScreenData> screenData() {
    return screenData;
  }

  protected void handleButtonPressed(WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType) {
    switch (buttonBehaviorType) {
      case DISMISS:
        buttonFlowStarter.dismiss();
        break;
      case CONTACT_SUPPORT:
        buttonFlowStarter.contactSupport();
        break;
      case RESUME_CHECKOUT_FLOW_AT_PAYMENT_PROMPT:
        buttonFlowStarter.resumePaymentFlowAtPaymentPrompt();
        break;
      case START_ACTIVATION:
        buttonFlowStarter.startActivation();
        break;
      case KILL_TENDER_INITIATED_BY_READER:
        buttonFlowStarter.killTenderReaderInitiated();
        break;
      case KILL_TENDER_INITIATED_BY_HUMAN:
        buttonFlowStarter.killTenderHumanInitiatedAndTurnOffReader();
        break;
      // Any behavior type not listed above throws instead of being ignored; a null type already
      // fails at the switch with a NullPointerException.
      default:
        throw new IllegalArgumentException(
            String.format("Unrecognized ButtonBehaviorType %s", buttonBehaviorType));
    }
  }
}
