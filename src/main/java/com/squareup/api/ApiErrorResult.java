/*
 * Lists the errors an API request can end with and pairs each constant with a string resource id
 * for its description. The constructor derives the code sent back to the calling app from the
 * constant's name, so renaming a constant changes the code callers receive. ApiValidationException
 * carries one of these and reads the description through errorDescriptionResourceId unless it was
 * given its own message.
 */
package com.squareup.api;

import com.squareup.sdk.reader.api.R;

/**
 * The errors an API request can end with. {@link #errorCode} is the code sent back to the
 * requesting app ("com.squareup.pos.ERROR_" and the name); the description is shown and sent with it.
 */
public enum ApiErrorResult {
  /**
   * Each resource id is resolved through Resources.getString in ApiValidationException, so the
   * description follows the device language while errorCode stays fixed.
   */
  ADD_CARD_ON_FILE_CANCELED(R.string.api_error_add_card_on_file_canceled),
  BUYER_FLOW_CANCELED_CLIENT_INITIATED_APP_TERMINATION(R.string.api_error_buyer_flow_canceled_client_initiated_app_termination),
  BUYER_FLOW_CANCELED_CLIENT_INITIATED_TIMEOUT(R.string.api_error_buyer_flow_canceled_client_initiated_timeout),
  BUYER_FLOW_CANCELED_HUMAN_INITIATED(R.string.api_error_buyer_flow_canceled_human_initiated),
  BUYER_FLOW_CANCELED_READER_INITIATED(R.string.api_error_buyer_flow_canceled_reader_initiated),
  BUYER_FLOW_CANCELED_UNEXPECTED(R.string.api_error_buyer_flow_canceled_unexpected),
  CUSTOMER_EXCEPTION_NOT_A_NETWORK_ERROR(R.string.api_error_customer_exception_not_a_network_error),
  CUSTOMER_INVALID_ID(R.string.api_error_customer_invalid_id),
  CUSTOMER_NOT_SUPPORTED(R.string.api_error_customer_not_supported),
  CUSTOMER_NO_NETWORK(R.string.api_error_customer_no_network),
  CUSTOMER_NO_SERVER(R.string.api_error_customer_no_server),
  CUSTOMER_UNKNOWN_ERROR(R.string.api_error_customer_unknown_error),
  INVALID_AMOUNT_TOO_HIGH(R.string.api_error_invalid_amount_too_high),
  INVALID_AMOUNT_TOO_LOW(R.string.api_error_invalid_amount_too_low),
  INVALID_API_VERSION(R.string.api_error_invalid_api_version),
  INVALID_CHARGE_AMOUNT(R.string.api_error_invalid_charge_amount),
  INVALID_CURRENCY(R.string.api_error_invalid_currency),
  INVALID_MERCHANT_ID(R.string.api_error_invalid_merchant_id),
  INVALID_PACKAGE(R.string.api_error_invalid_package),
  INVALID_SANDBOX_CLIENT_ID(R.string.api_error_invalid_sandbox_client_id),
  INVALID_START_METHOD(R.string.api_error_invalid_start_method),
  INVALID_TIMEOUT(R.string.api_error_invalid_timeout),
  INVALID_WEB_CALLBACK_URI(R.string.api_error_invalid_web_callback_uri),
  MISSING_API_VERSION(R.string.api_error_missing_api_version),
  MISSING_CHARGE_AMOUNT(R.string.api_error_missing_charge_amount),
  MISSING_CLIENT_ID(R.string.api_error_missing_client_id),
  MISSING_CURRENCY(R.string.api_error_missing_currency),
  MISSING_TENDER_TYPE(R.string.api_error_missing_tender_type),
  MISSING_WEB_CALLBACK_URI(R.string.api_error_missing_web_callback_uri),
  NO_EMPLOYEE_LOGGED_IN(R.string.api_error_no_employee_logged_in),
  SETTINGS_INVALID_CLIENT_ID(R.string.api_error_settings_invalid_client_id),
  SETTINGS_NO_NETWORK(R.string.api_error_settings_no_network),
  SETTINGS_NO_SERVER(R.string.api_error_settings_no_server),
  SETTINGS_UNKNOWN_ERROR(R.string.api_error_settings_unknown_error),
  STALE_TRANSACTION_REQUEST(R.string.api_error_stale_transaction_request),
  TENDER_FLOW_CANCELED(R.string.api_error_tender_flow_canceled),
  TIMEOUT_TOO_HIGH(R.string.api_error_timeout_too_high),
  TIMEOUT_TOO_LOW(R.string.api_error_timeout_too_low),
  TRANSACTION_IN_PROGRESS(R.string.api_error_transaction_in_progress),
  UNEXPECTED_HOME_SCREEN(R.string.api_error_unexpected_home_screen),
  UNKNOWN_FINGERPRINT(R.string.api_error_unknown_fingerprint),
  UNSUPPORTED_API_VERSION(R.string.api_error_unsupported_api_version),
  UNSUPPORTED_WEB_API_VERSION(R.string.api_error_unsupported_web_api_version),
  USER_NOT_ACTIVATED(R.string.api_error_user_not_activated),
  USER_NOT_LOGGED_IN(R.string.api_error_user_not_logged_in),
  VALIDATION_CANCELED(R.string.api_error_validation_canceled);

  /**
   * Set once per constant as the fixed prefix plus name(), e.g. INVALID_CURRENCY gives
   * "com.squareup.pos.ERROR_INVALID_CURRENCY".
   */
  public final String errorCode;
  /**
   * An Android string resource id, not text, so it has to be resolved through Resources before it
   * is shown or sent.
   */
  public final int errorDescriptionResourceId;

  ApiErrorResult(int errorDescriptionResourceId) {
    // Calling name() here works because an enum constant's name is set before its constructor body
    // runs, so each code matches its constant exactly.
    this.errorCode = "com.squareup.pos.ERROR_" + name();
    this.errorDescriptionResourceId = errorDescriptionResourceId;
  }
}
