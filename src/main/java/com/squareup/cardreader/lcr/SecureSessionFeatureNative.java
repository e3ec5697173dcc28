/*
 * Wraps the native secure session feature in static Java calls and keeps no Java state of its own,
 * since the class has no fields. A caller first gets a feature handle from
 * securesession_initialize over a card reader handle, then passes that handle to every other
 * method. PIN entry goes through pin_reset, pin_add_digit and pin_submit. Server messages go
 * through securesession_recv_server_message, and the term and free calls take the same handle. All
 * session state lives on the native side behind that handle.
 */
package com.squareup.cardreader.lcr;

/**
 * Static JNI bridge of the secure session feature: each method unwraps the opaque handles to their
 * raw pointers, calls the native function and maps the returned int through
 * CrSecureSessionResult.swigToEnum.
 */
public class SecureSessionFeatureNative {
  /**
   * The native call returns a plain int, and CrSecureSessionResult.swigToEnum turns it into an
   * enum constant. That keeps the mapping from numbers to results in one place for every method
   * here.
   */
  public static CrSecureSessionResult cr_securesession_feature_term(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return CrSecureSessionResult.swigToEnum(SecureSessionFeatureNativeJNI.cr_securesession_feature_term(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr)));
  }

  public static CrSecureSessionResult cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return CrSecureSessionResult.swigToEnum(SecureSessionFeatureNativeJNI.cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr)));
  }

  /**
   * The bypass returns a result code and changes nothing on the Java side, so any effect on later
   * PIN calls is decided natively.
   */
  public static CrSecureSessionResult cr_securesession_feature_pin_bypass(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return CrSecureSessionResult.swigToEnum(SecureSessionFeatureNativeJNI.cr_securesession_feature_pin_bypass(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr)));
  }

  /** Returns null when native initialization yields pointer 0. */
  public static SWIGTYPE_p_cr_securesession_feature_t securesession_initialize(SWIGTYPE_p_cr_cardreader_t cardreader_ptr, Object callback, Object error_callback) {
    // The card reader handle is passed as its raw pointer, and both callback objects reach native
    // code as the same Java references.
    long cPtr = SecureSessionFeatureNativeJNI.securesession_initialize(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader_ptr), callback, error_callback);
    // The flag that securesession_recv_server_message sets to true is false here. Callers must
    // check for null before using the handle.
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_securesession_feature_t(cPtr, false);
  }

  /** The returned error owns its native memory. */
  public static CrSecureSessionResultError securesession_recv_server_message(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] msg_protobuf_buf) {
    // The protobuf bytes go to native code as the array itself, and a new result object is built
    // around the returned pointer on every call.
    return new CrSecureSessionResultError(SecureSessionFeatureNativeJNI.securesession_recv_server_message(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr), msg_protobuf_buf), true);
  }

  /**
   * Takes no digit and returns nothing, so a caller cannot tell from Java whether the reset
   * succeeded.
   */
  public static void pin_reset(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    SecureSessionFeatureNativeJNI.pin_reset(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr));
  }

  /**
   * The digit is passed as a plain int with no range check on the Java side, so any int value
   * reaches native code. The boolean comes straight back from native code.
   */
  public static boolean pin_add_digit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, int pin_digit) {
    return SecureSessionFeatureNativeJNI.pin_add_digit(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr), pin_digit);
  }

  public static CrSecureSessionResult pin_submit(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr) {
    return CrSecureSessionResult.swigToEnum(SecureSessionFeatureNativeJNI.pin_submit(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr)));
  }

  /**
   * The kb bytes are handed over with no length or null check on the Java side.
   */
  public static boolean set_kb(SWIGTYPE_p_cr_securesession_feature_t securesession_feature_ptr, byte[] kb) {
    return SecureSessionFeatureNativeJNI.set_kb(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(securesession_feature_ptr), kb);
  }
}
