/*
 * Forwards each method of SecureSessionFeatureNativeInterface to the static method of the same
 * name on SecureSessionFeatureNative, passing the arguments through and returning the result
 * unchanged. The class keeps no state of its own, so every call goes straight through to the
 * static layer. Because callers hold it through the interface, another implementation of that
 * interface can take its place without changing those callers.
 */
package com.squareup.cardreader.lcr;

public class SecureSessionFeatureNativePassthrough implements SecureSessionFeatureNativeInterface {
  @Override
  public CrSecureSessionResult cr_securesession_feature_term(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return SecureSessionFeatureNative.cr_securesession_feature_term(securesession_feature_ptr);
  }

  @Override
  public CrSecureSessionResult cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return SecureSessionFeatureNative.cr_securesession_feature_free(securesession_feature_ptr);
  }

  @Override
  public CrSecureSessionResult cr_securesession_feature_pin_bypass(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return SecureSessionFeatureNative.cr_securesession_feature_pin_bypass(securesession_feature_ptr);
  }

  /**
   * The handle returned here has the type that every other method in this class takes as its first
   * argument; the callback objects are passed through untouched.
   */
  @Override
  public SWIGTYPE_p_cr_securesession_feature_t securesession_initialize(SWIGTYPE_p_cr_cardreader_t cardreader_ptr, Object callback, Object error_callback) {
    return SecureSessionFeatureNative.securesession_initialize(cardreader_ptr, callback, error_callback);
  }

  /**
   * Hands the raw server message bytes over unchanged and returns the native layer's error result.
   */
  @Override
  public CrSecureSessionResultError securesession_recv_server_message(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] msg_protobuf_buf) {
    return SecureSessionFeatureNative.securesession_recv_server_message(securesession_feature_ptr, msg_protobuf_buf);
  }

  @Override
  public void pin_reset(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    SecureSessionFeatureNative.pin_reset(securesession_feature_ptr);
  }

  /**
   * Returns the boolean from the native call as given; any check on the digit's range happens in
   * the native layer.
   */
  @Override
  public boolean pin_add_digit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, int pin_digit) {
    return SecureSessionFeatureNative.pin_add_digit(securesession_feature_ptr, pin_digit);
  }

  @Override
  public CrSecureSessionResult pin_submit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return SecureSessionFeatureNative.pin_submit(securesession_feature_ptr);
  }

  /**
   * The key bytes are passed through as given, and the native boolean result is returned
   * unchanged.
   */
  @Override
  public boolean set_kb(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] kb) {
    return SecureSessionFeatureNative.set_kb(securesession_feature_ptr, kb);
  }
}
