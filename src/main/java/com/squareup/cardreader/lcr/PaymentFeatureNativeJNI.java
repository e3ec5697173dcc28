/*
 * Raw native entry points for the payment feature. Handles cross as long addresses and enums as
 * ints, and each status comes back as an int that PaymentFeatureNative converts. This class
 * contains no System.loadLibrary call, so the native library must be loaded before any method here
 * runs, or the JVM throws UnsatisfiedLinkError.
 */
package com.squareup.cardreader.lcr;

public class PaymentFeatureNativeJNI {

  public final static native int cr_payment_term(long jarg1);

  public final static native int cr_payment_free(long jarg1);

  public final static native int cr_payment_cancel_payment(long jarg1);

  public final static native int cr_payment_request_card_presence(long jarg1);

  public final static native int cr_payment_enable_swipe_passthrough(long jarg1, boolean jarg2);

  /**
   * Returns a native address, which PaymentFeatureNative treats as no payment object when it is 0.
   */
  public final static native long payment_initialize(long jarg1, java.lang.Object jarg2, int jarg3, int jarg4);

  /**
   * jarg2 is the long amount and jarg3 to jarg10 are ints, in the same order as the typed wrapper.
   */
  public final static native int payment_start_payment(long jarg1, long jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int jarg8, int jarg9, int jarg10);

  public final static native int payment_select_application(long jarg1, byte[] jarg2);

  public final static native int payment_process_server_response(long jarg1, byte[] jarg2);

  public final static native int payment_send_powerup_hint(long jarg1, int jarg2);

  public final static native int payment_select_account_type(long jarg1, int jarg2);

  public final static native int payment_tmn_start_transaction(long jarg1, int jarg2, java.lang.String jarg3, int jarg4, long jarg5);

  public final static native int payment_tmn_send_bytes_to_reader(long jarg1, byte[] jarg2);

  public final static native int payment_tmn_start_miryo(long jarg1, byte[] jarg2);

  public final static native int payment_tmn_cancel_request(long jarg1);

  public final static native int payment_tmn_write_notify_ack(long jarg1);
}
