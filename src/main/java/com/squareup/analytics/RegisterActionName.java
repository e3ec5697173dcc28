package com.squareup.analytics;

/**
 * Actions logged through {@link Analytics#logAction}. Each constant carries the name it is reported
 * under; constants are added as the code that logs them is built.
 */
public enum RegisterActionName implements EventNamedAction {
  SPLIT_TICKET_PRINT_ALL("Split Ticket: Print All"),
  SPLIT_TICKET_SAVE_ALL("Split Ticket: Save All"),
  INSTANT_DEPOSIT_TOGGLE("Instant Deposit: Toggle"),
  SPLIT_TENDER_EVEN_SPLIT("Split Tender: Even Split");

  public final String value;

  RegisterActionName(String value) {
    this.value = value;
  }

  @Override public String getName() {
    return value;
  }
}
