package com.squareup.ui.main.errors;

import rx.Observable;

/** State and user actions of a warning screen, implemented by {@link WarningWorkflow}. */
interface WarningScreenController {
  /**
   * Emits the current state to new subscribers and each later change.
   */
  Observable<WarningScreenData> screenData();
  void onBackPressed();
  void onCancelPressed();
  void onDefaultButtonPressed(WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType);
  void onTopAlternativeButtonPressed(WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType);
}
