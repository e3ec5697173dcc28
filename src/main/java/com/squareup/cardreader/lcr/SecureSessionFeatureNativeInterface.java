/*
 * Declares the same nine calls as the static secure session bridge, with matching parameters and
 * results, so callers can depend on this type rather than on static methods.
 */
package com.squareup.cardreader.lcr;

/** The native secure session feature's calls, so that callers can substitute another implementation. */
public interface SecureSessionFeatureNativeInterface {
  CrSecureSessionResult cr_securesession_feature_term(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr);

  CrSecureSessionResult cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr);

  CrSecureSessionResult cr_securesession_feature_pin_bypass(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr);

  /**
   * The static bridge returns null for a zero native pointer, so callers of this method must allow
   * for null.
   */
  SWIGTYPE_p_cr_securesession_feature_t securesession_initialize(SWIGTYPE_p_cr_cardreader_t cardreader_ptr, Object callback, Object error_callback);

  /**
   * In the static bridge every call builds a new result object, which is marked as owning its
   * native memory.
   */
  CrSecureSessionResultError securesession_recv_server_message(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] msg_protobuf_buf);

  void pin_reset(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr);

  /**
   * The digit is an int with no declared range, so any limit must be enforced by the
   * implementation or by native code.
   */
  boolean pin_add_digit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, int pin_digit);

  CrSecureSessionResult pin_submit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr);

  boolean set_kb(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] kb);
}
