package com.squareup.analytics;

/**
 * Actions logged through {@link Analytics#logAction}. Each constant carries the name it is reported
 * under; constants are added as the code that logs them is built.
 */
public enum RegisterActionName implements EventNamedAction {
  INSTANT_DEPOSIT_TOGGLE("Instant Deposit: Toggle");

  public final String value;

  RegisterActionName(String value) {
    this.value = value;
  }

  @Override public String getName() {
    return value;
  }
}
