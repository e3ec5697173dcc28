package com.squareup.analytics;

/**
 * Actions logged through {@link Analytics#logAction}. Each constant carries the name it is reported
 * under; constants are added as the code that logs them is built.
 */
public enum RegisterActionName implements EventNamedAction {
  SPLIT_TICKET_PRINT_ALL("Split Ticket: Print All"),
  SPLIT_TICKET_SAVE_ALL("Split Ticket: Save All"),
  INSTANT_DEPOSIT_TOGGLE("Instant Deposit: Toggle"),
  SPLIT_TENDER_EVEN_SPLIT("Split Tender: Even Split"),
  LOYALTY_ENROLL_SUBMIT_BUYER("Loyalty 2: Enroll Screen: Submit: Buyer"),
  LOYALTY_ENROLL_SUBMIT_MERCHANT("Loyalty 2: Enroll Screen: Submit: Merchant"),
  LOYALTY_ENROLL_SUBMIT_SUCCESS_BUYER("Loyalty 2: Enroll Screen: Submit Succeeded: Buyer"),
  LOYALTY_ENROLL_SUBMIT_SUCCESS_MERCHANT("Loyalty 2: Enroll Screen: Submit Succeeded: Merchant"),
  LOYALTY_ENROLL_SUBMIT_TIMEOUT_BUYER("Loyalty 2: Enroll Screen: Submit Timed Out: Buyer"),
  LOYALTY_ENROLL_SUBMIT_TIMEOUT_MERCHANT("Loyalty 2: Enroll Screen: Submit Timed Out: Merchant"),
  LOYALTY_NO_THANKS_BUYER("Loyalty 2: Enroll Screen: No Thanks: Buyer"),
  LOYALTY_NO_THANKS_MERCHANT("Loyalty 2: Enroll Screen: No Thanks: Merchant"),
  PRINTER_UNSUPPORTED_CONNECTED("Printer: Unsupported Printer Connected"),
  CHECKOUT_INFORMATION("Checkout Information"),
  EMAIL_PROVIDED_BY_USER("Checkout Information: Email Provided By User"),
  RST_T2_DEFAULT_SETTING_REQUIRE_EMPLOYEE_PASSCODE("Employee Management: Restaurant Default: Require Employee Passcode");

  public final String value;

  RegisterActionName(String value) {
    this.value = value;
  }

  @Override public String getName() {
    return value;
  }
}
