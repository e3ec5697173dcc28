/*
 * An instance-level contract that mirrors the static methods of PaymentFeatureNative one for one,
 * with the same names, parameters and result types. Callers can then hold the payment calls behind
 * an object rather than static methods. PaymentFeatureNativePassthrough implements it by
 * forwarding each call to that static bridge.
 */
package com.squareup.cardreader.lcr;

public interface PaymentFeatureNativeInterface {
  CrPaymentResult cr_payment_term(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_free(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_cancel_payment(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_request_card_presence(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_enable_swipe_passthrough(SWIGTYPE_p_cr_payment_t payment, boolean enable);

  /**
   * Through the passthrough this returns null when native code gives address 0, so callers must
   * check for null before passing the result to any other method here.
   */
  SWIGTYPE_p_cr_payment_t payment_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object context, int flags, int cr_payment_flow_disabled);

  /**
   * Many int parameters sit side by side, so an implementation or caller that swaps two of them
   * still compiles.
   */
  CrPaymentResult payment_start_payment(SWIGTYPE_p_cr_payment_t payment, long payment_amount, int currency_code, int transaction_type, int cvms_disabled, int flags, int cvm_timeout, int magswipe_disabled, int emv_dip_flow, int language_pref);

  CrPaymentResult payment_select_application(SWIGTYPE_p_cr_payment_t payment, byte[] application_name);

  CrPaymentResult payment_process_server_response(SWIGTYPE_p_cr_payment_t payment, byte[] params);

  CrPaymentResult payment_send_powerup_hint(SWIGTYPE_p_cr_payment_t payment, int is_attended);

  /**
   * Taking the enum rather than a raw int limits callers to the defined CrPaymentAccountType
   * constants.
   */
  CrPaymentResult payment_select_account_type(SWIGTYPE_p_cr_payment_t payment, CrPaymentAccountType account_type);

  CrPaymentResult payment_tmn_start_transaction(SWIGTYPE_p_cr_payment_t payment, CrsTmnRequestType request_type, String request_string, CrsTmnBrandId brand_id, long timeout);

  CrPaymentResult payment_tmn_send_bytes_to_reader(SWIGTYPE_p_cr_payment_t payment, byte[] tmn_bytes);

  CrPaymentResult payment_tmn_start_miryo(SWIGTYPE_p_cr_payment_t payment, byte[] miryo_params);

  CrPaymentResult payment_tmn_cancel_request(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult payment_tmn_write_notify_ack(SWIGTYPE_p_cr_payment_t payment);

}
