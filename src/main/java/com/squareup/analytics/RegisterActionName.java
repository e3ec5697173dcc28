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
  SPLIT_TENDER_DISMISS_SPLIT("Split Tender: Dismiss Split"),
  SPLIT_TENDER_CUSTOM_SPLIT("Split Tender: Custom Split"),
  LOYALTY_ENROLL_SUBMIT_BUYER("Loyalty 2: Enroll Screen: Submit: Buyer"),
  LOYALTY_ENROLL_SUBMIT_MERCHANT("Loyalty 2: Enroll Screen: Submit: Merchant"),
  LOYALTY_ENROLL_SUBMIT_SUCCESS_BUYER("Loyalty 2: Enroll Screen: Submit Succeeded: Buyer"),
  LOYALTY_ENROLL_SUBMIT_SUCCESS_MERCHANT("Loyalty 2: Enroll Screen: Submit Succeeded: Merchant"),
  LOYALTY_ENROLL_SUBMIT_TIMEOUT_BUYER("Loyalty 2: Enroll Screen: Submit Timed Out: Buyer"),
  LOYALTY_ENROLL_SUBMIT_TIMEOUT_MERCHANT("Loyalty 2: Enroll Screen: Submit Timed Out: Merchant"),
  LOYALTY_NO_THANKS_BUYER("Loyalty 2: Enroll Screen: No Thanks: Buyer"),
  LOYALTY_NO_THANKS_MERCHANT("Loyalty 2: Enroll Screen: No Thanks: Merchant"),
  CRM_MESSAGING_CREATE_CONVERSATION_SEND("CRM Messaging: Create Conversation: Send"),
  CRM_MESSAGING_SHOW_CONVERSATION_SEND("CRM Messaging: Show Conversation: Send"),
  CRM_ADD_CUSTOMER_TO_SALE("CRM: Add Customer To Sale"),
  PRINTER_UNSUPPORTED_CONNECTED("Printer: Unsupported Printer Connected"),
  CHECKOUT_INFORMATION("Checkout Information"),
  EMAIL_PROVIDED_BY_USER("Checkout Information: Email Provided By User"),
  PRINT_JOB_ENQUEUED("Print Job: Enqueued"),
  PRINT_JOB_FAILED("Print Job: Failed"),
  PRINT_SPOOLER_TARGET_DOES_NOT_EXIST_ERROR("Print Spooler: Target Does Not Exist"),
  PRINT_SPOOLER_NO_HARDWARE_PRINTER_ERROR("Print Spooler: Target Has No Hardware Printer"),
  PRINT_SPOOLER_TARGET_HARDWARE_PRINTER_UNAVAILABLE_ERROR(
      "Print Spooler: Target Hardware Printer Unavailable"),
  PRINT_AUTH_SLIP_SUCCEEDED("Printer: Auth Slip Printed"),
  PRINT_AUTH_SLIP_COPY_SUCCEEDED("Printer: Auth Slip Copy Printed"),
  PRINT_RECEIPT_SUCCEEDED("Printer: Receipt Printed"),
  PRINT_STUB_SUCCEEDED("Printer: Stub Printed"),
  PRINT_TICKET_SUCCEEDED("Printer: Ticket Printed"),
  PRINT_VOID_TICKET_SUCCEEDED("Printer: Void Ticket Printed"),
  PRINT_TICKET_PAPER("Printer: Ticket Paper"),
  PRINT_VOID_TICKET_PAPER("Printer: Void Ticket Paper"),
  PRINT_RECEIPT_PAPER("Printer: Receipt Paper"),
  PRINT_AUTH_SLIP_PAPER("Printer: Auth Slip Paper"),
  PRINTER_AUTONUMBER_TOGGLE("Printer Station: Auto Number Toggled"),
  PRINTER_AUTONUMBER_TOGGLE_CANCEL("Printer Station: Auto Number Toggle Canceled"),
  PRINTER_CATEGORY_TOGGLE("Printer Station: Category Toggled"),
  PRINTER_PRINT_A_TICKET_FOR_EACH_ITEM_TOGGLED("Printer Station: Ticket For Each Item Toggled"),
  PRINTER_RECEIPTS_TOGGLE("Printer Station: Receipts Toggled"),
  PRINTER_STUBS_TOGGLE("Printer Station: Stubs Toggled"),
  PRINTER_TICKETS_TOGGLE("Printer Station: Tickets Toggled"),
  PRINTER_UNCATEGORIZED_ITEMS_TOGGLE("Printer Station: Uncategorized Items Toggled"),
  CASH_DRAWERS_OPENED("Cash Drawers: Opened"),
  CASH_DRAWER_CONNECTED("Cash Drawer: Connected"),
  RST_T2_DEFAULT_SETTING_REQUIRE_EMPLOYEE_PASSCODE("Employee Management: Restaurant Default: Require Employee Passcode"),
  RST_T2_DEFAULT_SETTING_OPEN_TICKETS("Open Tickets: Restaurant Default: Open Tickets"),
  RST_T2_DEFAULT_SETTING_OPEN_TICKETS_AS_HOME("Open Tickets: Restaurant Default: Open Tickets As Home Screen"),
  RST_T2_DEFAULT_SETTING_PREDEFINED_TICKETS("Open Tickets: Restaurant Default: Predefined Tickets"),
  PRINTER_BLOCKED("Printer: Blocked"),
  BARCODE_SCANNED("Barcode Scanner: Barcode Scanned"),
  BARCODE_SCANNER_CONNECTED("Barcode Scanner: Connected"),
  BARCODE_SCANNER_DISCONNECTED("Barcode Scanner: Disconnected"),
  OPEN_TICKETS_EXIT_EDIT_TICKET("Open Tickets: Exit Edit Ticket"),
  OPEN_TICKETS_MERGE_BEFORE("Open Tickets: Merge Tickets: Before"),
  OPEN_TICKETS_MERGE_AFTER("Open Tickets: Merge Tickets: After"),
  OPEN_TICKETS_MERGE_CANCELED("Open Tickets: Merge Tickets: Canceled"),
  TAX_RULE_APPLIED_IN_TRANSACTION("Cart: Tax Rule Applied In Transaction"),
  STORE_AND_FORWARD_AUTHORIZED("Offline Mode: Payment Authorized"),
  STORE_AND_FORWARD_PAYMENT_ENQUEUED("Offline Mode: Payment Enqueued"),
  STORE_AND_FORWARD_OUT_OF_COUNTRY("Offline Mode: Card Declined Out Of Country"),
  ADVANCED_MODIFIERS_ITEM_CHECKED_OUT("Advanced Modifiers: Item Checked Out"),
  OPEN_TICKETS_UNSYNCED_TICKETS_UPLOADED("Open Tickets: Unsynced Tickets Uploaded"),
  OPEN_TICKETS_SETTING_CHANGED("Open Tickets: Setting Changed"),
  API_TRANSACTION_FAILURE("Register API: Transaction Failure"),
  READER_SDK_INIT("Reader SDK: Init"),
  API_READER_SETTINGS_FLOW_STARTED("Register API: Reader Settings Flow Started"),
  API_READER_SETTINGS_FLOW_SUCCESS("Register API: Reader Settings Flow Succeeded"),
  API_READER_SETTINGS_FLOW_FAILURE("Register API: Reader Settings Flow Failed"),
  API_TENDER_FLOW_STARTED("Register API: Tender Flow Started"),
  API_BUYER_FLOW_STARTED("Register API: Buyer Flow Started"),
  API_TRANSACTION_SUCCESS("Register API: Transaction Success"),
  API_ADD_CUSTOMER_CARD_FLOW_STARTED("Register API: Add Customer Card Flow Started"),
  API_STORE_CARD_SUCCESS("Register API: Store Card Success"),
  API_STORE_CARD_CANCELLED("Register API: Store Card Cancelled"),
  APPLET_SWITCHER_SELECTED_APPLET("Applet Switcher: Selected Applet"),
  APPLET_SWITCHER_DID_OPEN("Applet Switcher: Did Open"),
  APPLET_SWITCHER_DID_CLOSE("Applet Switcher: Did Close"),
  DEEP_LINK_HANDLED("Deep Link: Handled"),
  DEEP_LINK_REJECTED("Deep Link: Rejected"),
  DEEP_LINK_BRANCH("Deep Link: Waiting For Branch");

  public final String value;

  RegisterActionName(String value) {
    this.value = value;
  }

  @Override public String getName() {
    return value;
  }
}
