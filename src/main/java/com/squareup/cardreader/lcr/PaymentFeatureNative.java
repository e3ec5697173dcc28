/*
 * Passes typed Java arguments to the native payment functions in PaymentFeatureNativeJNI and turns
 * their int status codes back into CrPaymentResult values. Each method unwraps the payment handle
 * into its raw long address with getCPtr and converts any enum argument to its int with swigValue.
 * It then calls the native method and maps the returned int through CrPaymentResult.swigToEnum.
 * payment_initialize is the one method that returns a handle instead of a status. The class keeps
 * no state; implementing PaymentFeatureNativeConstants only makes those constants visible through
 * it.
 */
package com.squareup.cardreader.lcr;

public class PaymentFeatureNative implements PaymentFeatureNativeConstants {
  /**
   * The native int status is mapped straight to a CrPaymentResult constant, and the address is
   * read from the wrapper at the moment of the call.
   */
  public static CrPaymentResult cr_payment_term(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.cr_payment_term(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

  public static CrPaymentResult cr_payment_free(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.cr_payment_free(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

  public static CrPaymentResult cr_payment_cancel_payment(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.cr_payment_cancel_payment(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

  public static CrPaymentResult cr_payment_request_card_presence(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.cr_payment_request_card_presence(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

  /**
   * The Java boolean crosses JNI unchanged as the native flag value.
   */
  public static CrPaymentResult cr_payment_enable_swipe_passthrough(SWIGTYPE_p_cr_payment_t payment, boolean enable) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.cr_payment_enable_swipe_passthrough(SWIGTYPE_p_cr_payment_t.getCPtr(payment), enable));
  }

  /**
   * A native address of 0 means no payment object was created and comes back as null, so callers
   * must check for null before using the handle. A null cardreader reaches native code as address
   * 0, because getCPtr maps null to 0.
   */
  public static SWIGTYPE_p_cr_payment_t payment_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object context, int flags, int cr_payment_flow_disabled) {
    long cPtr = PaymentFeatureNativeJNI.payment_initialize(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader), context, flags, cr_payment_flow_disabled);
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_payment_t(cPtr, false);
  }

  /**
   * All ten arguments go to native code in exactly this order, and the compiler cannot catch two
   * swapped neighbouring ints. Only payment_amount is a long; every other value is an int passed
   * without checks or range limits.
   */
  public static CrPaymentResult payment_start_payment(SWIGTYPE_p_cr_payment_t payment, long payment_amount, int currency_code, int transaction_type, int cvms_disabled, int flags, int cvm_timeout, int magswipe_disabled, int emv_dip_flow, int language_pref) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_start_payment(SWIGTYPE_p_cr_payment_t.getCPtr(payment), payment_amount, currency_code, transaction_type, cvms_disabled, flags, cvm_timeout, magswipe_disabled, emv_dip_flow, language_pref));
  }

  /**
   * The byte array is passed to native code as is, with no copy or length check here.
   */
  public static CrPaymentResult payment_select_application(SWIGTYPE_p_cr_payment_t payment, byte[] application_name) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_select_application(SWIGTYPE_p_cr_payment_t.getCPtr(payment), application_name));
  }

  public static CrPaymentResult payment_process_server_response(SWIGTYPE_p_cr_payment_t payment, byte[] params) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_process_server_response(SWIGTYPE_p_cr_payment_t.getCPtr(payment), params));
  }

  public static CrPaymentResult payment_send_powerup_hint(SWIGTYPE_p_cr_payment_t payment, int is_attended) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_send_powerup_hint(SWIGTYPE_p_cr_payment_t.getCPtr(payment), is_attended));
  }

  /**
   * account_type is converted with swigValue before the native call, so a null account_type throws
   * NullPointerException and never reaches native code.
   */
  public static CrPaymentResult payment_select_account_type(SWIGTYPE_p_cr_payment_t payment, CrPaymentAccountType account_type) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_select_account_type(SWIGTYPE_p_cr_payment_t.getCPtr(payment), account_type.swigValue()));
  }

  /**
   * Both enums are converted to ints and would throw NullPointerException if null, while
   * request_string crosses JNI as a Java String and timeout as a long.
   */
  public static CrPaymentResult payment_tmn_start_transaction(SWIGTYPE_p_cr_payment_t payment, CrsTmnRequestType request_type, String request_string, CrsTmnBrandId brand_id, long timeout) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_tmn_start_transaction(SWIGTYPE_p_cr_payment_t.getCPtr(payment), request_type.swigValue(), request_string, brand_id.swigValue(), timeout));
  }

  /**
   * The raw bytes are forwarded unchanged; sizing them is left to the caller and native code.
   */
  public static CrPaymentResult payment_tmn_send_bytes_to_reader(SWIGTYPE_p_cr_payment_t payment, byte[] tmn_bytes) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_tmn_send_bytes_to_reader(SWIGTYPE_p_cr_payment_t.getCPtr(payment), tmn_bytes));
  }

  public static CrPaymentResult payment_tmn_start_miryo(SWIGTYPE_p_cr_payment_t payment, byte[] miryo_params) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_tmn_start_miryo(SWIGTYPE_p_cr_payment_t.getCPtr(payment), miryo_params));
  }

  public static CrPaymentResult payment_tmn_cancel_request(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_tmn_cancel_request(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

  public static CrPaymentResult payment_tmn_write_notify_ack(SWIGTYPE_p_cr_payment_t payment) {
    return CrPaymentResult.swigToEnum(PaymentFeatureNativeJNI.payment_tmn_write_notify_ack(SWIGTYPE_p_cr_payment_t.getCPtr(payment)));
  }

}
