/*
 * Adapts the static PaymentFeatureNative bridge to PaymentFeatureNativeInterface. Each override
 * forwards its arguments unchanged and in the same order, then returns the bridge's result as is.
 * It adds no checks, state or error handling, so any exception or null from the bridge reaches the
 * caller directly. Since the class has no fields, any two instances behave the same.
 */
package com.squareup.cardreader.lcr;

public class PaymentFeatureNativePassthrough implements PaymentFeatureNativeInterface {
  /**
   * There are no fields, so there is nothing to set up.
   */
  public PaymentFeatureNativePassthrough() { }

  @Override
  public CrPaymentResult cr_payment_term(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.cr_payment_term(payment);
  }

  /**
   * Unlike term and cancel, this forwards to the bridge's free call; like them it passes the
   * handle unchanged.
   */
  @Override
  public CrPaymentResult cr_payment_free(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.cr_payment_free(payment);
  }

  @Override
  public CrPaymentResult cr_payment_cancel_payment(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.cr_payment_cancel_payment(payment);
  }

  @Override
  public CrPaymentResult cr_payment_request_card_presence(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.cr_payment_request_card_presence(payment);
  }

  @Override
  public CrPaymentResult cr_payment_enable_swipe_passthrough(SWIGTYPE_p_cr_payment_t payment, boolean enable) {
    return PaymentFeatureNative.cr_payment_enable_swipe_passthrough(payment, enable);
  }

  /**
   * A null from the bridge, meaning native creation failed, is returned to the caller unchanged.
   */
  @Override
  public SWIGTYPE_p_cr_payment_t payment_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object context, int flags, int cr_payment_flow_disabled) {
    return PaymentFeatureNative.payment_initialize(cardreader, context, flags, cr_payment_flow_disabled);
  }

  /**
   * The ten arguments are forwarded in declaration order, so this line must be edited whenever the
   * interface signature changes.
   */
  @Override
  public CrPaymentResult payment_start_payment(SWIGTYPE_p_cr_payment_t payment, long payment_amount, int currency_code, int transaction_type, int cvms_disabled, int flags, int cvm_timeout, int magswipe_disabled, int emv_dip_flow, int language_pref) {
    return PaymentFeatureNative.payment_start_payment(payment, payment_amount, currency_code, transaction_type, cvms_disabled, flags, cvm_timeout, magswipe_disabled, emv_dip_flow, language_pref);
  }

  @Override
  public CrPaymentResult payment_select_application(SWIGTYPE_p_cr_payment_t payment, byte[] application_name) {
    return PaymentFeatureNative.payment_select_application(payment, application_name);
  }

  @Override
  public CrPaymentResult payment_process_server_response(SWIGTYPE_p_cr_payment_t payment, byte[] params) {
    return PaymentFeatureNative.payment_process_server_response(payment, params);
  }

  @Override
  public CrPaymentResult payment_send_powerup_hint(SWIGTYPE_p_cr_payment_t payment, int is_attended) {
    return PaymentFeatureNative.payment_send_powerup_hint(payment, is_attended);
  }

  /**
   * A null account_type is not checked here; the bridge throws NullPointerException when it calls
   * swigValue.
   */
  @Override
  public CrPaymentResult payment_select_account_type(SWIGTYPE_p_cr_payment_t payment, CrPaymentAccountType account_type) {
    return PaymentFeatureNative.payment_select_account_type(payment, account_type);
  }

  /**
   * Null request_type or brand_id fails the same way inside the bridge, while request_string is
   * passed on even if null.
   */
  @Override
  public CrPaymentResult payment_tmn_start_transaction(SWIGTYPE_p_cr_payment_t payment, CrsTmnRequestType request_type, String request_string, CrsTmnBrandId brand_id, long timeout) {
    return PaymentFeatureNative.payment_tmn_start_transaction(payment, request_type, request_string, brand_id, timeout);
  }

  @Override
  public CrPaymentResult payment_tmn_send_bytes_to_reader(SWIGTYPE_p_cr_payment_t payment, byte[] tmn_bytes) {
    return PaymentFeatureNative.payment_tmn_send_bytes_to_reader(payment, tmn_bytes);
  }

  @Override
  public CrPaymentResult payment_tmn_start_miryo(SWIGTYPE_p_cr_payment_t payment, byte[] miryo_params) {
    return PaymentFeatureNative.payment_tmn_start_miryo(payment, miryo_params);
  }

  @Override
  public CrPaymentResult payment_tmn_cancel_request(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.payment_tmn_cancel_request(payment);
  }

  @Override
  public CrPaymentResult payment_tmn_write_notify_ack(SWIGTYPE_p_cr_payment_t payment) {
    return PaymentFeatureNative.payment_tmn_write_notify_ack(payment);
  }
}
