/*
 * Names app error events, each with a readable label in the public value field. Labels follow an
 * "Area: description" pattern, and callers read value rather than name(), so renaming a constant
 * leaves its label unchanged, while editing a label changes what callers receive.
 */
package com.squareup.analytics;

/**
 * Enum for errors in the Register app.
 */

public enum RegisterErrorName {
  /**
   * Label for the case where the main thread is blocked.
   */
  APPLICATION_NOT_RESPONDING("Application Not Responding: Main Thread Blocked"),
  FLIPPER_INVALID_SAVED_TICKET("Flipper: invalid saved ticket"),
  DEPOSITS_REPORT_DETAIL_LOAD_BILL_ENTRIES_FAILED(
      "Deposits Report Detail: Load bill entries failed"),
  DEPOSITS_REPORT_DETAIL_LOAD_DEPOSIT_DETAILS_FAILED(
      "Deposits Report Detail: Load deposit details failed"),
  /**
   * The three installments errors share one area prefix and differ only in their descriptions.
   */
  INSTALLMENTS_QR_FAILED("Installments: QR Code Failed to Load"),
  INSTALLMENTS_QR_FAILED_IMAGE_CONVERSION("Installments: QR Code Failed to Load (Image Conversion Failed)"),
  INSTALLMENTS_SMS_FAILED("Installments: Failed to Send SMS"),
  /**
   * The instant deposit constants cover both errors and learn-more entries, even though the enum
   * is about errors.
   */
  INSTANT_DEPOSIT_DEPOSITS_REPORT_DEPOSITING_ERROR(
      "Instant Deposit: Deposits Report Depositing Error"),
  INSTANT_DEPOSIT_DEPOSITS_REPORT_LEARN_MORE("Instant Deposit: Deposits Report Learn More"),
  INSTANT_DEPOSIT_HEADER_DEPOSITING_ERROR("Instant Deposit: Header Depositing Error"),
  INSTANT_DEPOSIT_HEADER_LEARN_MORE("Instant Deposit: Header Learn More"),
  INSTANT_DEPOSIT_RESEND_EMAIL_FAILED("Instant Deposit: Resend Email Failed"),
  INSTANT_DEPOSIT_LINK_CARD_FAILED("Instant Deposit: Link Card Failed"),
  INVOICE_DISCOUNT_UNSUPPORTED("Invoice: Discount Unsupported"),
  INVOICE_GIFT_CARD_UNSUPPORTED("Invoice: Gift Card Unsupported"),
  INVOICE_MODIFIER_UNSUPPORTED("Invoice: Modifier Unsupported"),
  ITEMS_APPLET_SYNC_FAILED_AFTER_V3_PUT("Items Applet: Sync Failed After V3 Put"),
  LOGIN_RESPONSE_ENCRYPTION_ERROR("Login Response: Encryption Error"),
  REMOTE_NOTIFICATIONS_LOADING_FAILED("Notifications: Loading Remote Notifications Failed"),
  REPORTS_LOADING_REPORT_FAILED("Reports: loading report failed"),
  WELCOME_FLOW_TOS_NOT_AGREED("Welcome Flow Create Account: TOS Not Agreed"),
  /**
   * The STORE_AND_FORWARD constants are labeled "Offline Mode", so searching by label and
   * searching by constant name need different terms.
   */
  STORE_AND_FORWARD_BAD_ACCOUNT_STATUS("Offline Mode: No Public Key In Account Status"),
  STORE_AND_FORWARD_BAD_CERTIFICATE("Offline Mode: Bad Public Key Certificate"),
  STORE_AND_FORWARD_INVALID_KEY("Offline Mode: Invalid Or Expired Public Key"),
  STORE_AND_FORWARD_INVALID_KEY_EXPIRATION("Offline Mode: Bad Public Key Expiration"),
  STORE_AND_FORWARD_NO_ENCRYPTOR("Offline Mode: No Encryptor"),
  STORE_AND_FORWARD_AUTHORIZE_FAILED("Offline Mode: Authorization Declined"),
  /**
   * The lone semicolon lets a new constant be added as one extra line ending in a comma.
   */
  ;

  /**
   * Set once in the constructor and never changed.
   */
  public final String value;

  RegisterErrorName(String value) {
    this.value = value;
  }
}
