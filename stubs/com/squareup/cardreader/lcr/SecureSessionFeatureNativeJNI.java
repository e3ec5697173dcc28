package com.squareup.cardreader.lcr;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the secure session entry points of the native card reader library (a device-side
 * C library loaded through JNI). The feature is a handle in {@link NativeMemory}. It keeps the PIN
 * digits it is given (0 to 9, at most 12), and a submit succeeds with 4 or more of them; a server
 * message is taken as given and answers success; calls on a freed or unknown handle answer
 * INVALID_PARAMETER.
 */
public class SecureSessionFeatureNativeJNI {
  private static final int MAX_PIN_DIGITS = 12;
  private static final int MIN_PIN_DIGITS = 4;

  private static int result(long feature) {
    return (NativeMemory.exists(feature)
        ? CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS
        : CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER).swigValue();
  }

  public static int cr_securesession_feature_term(long feature) {
    return result(feature);
  }

  public static int cr_securesession_feature_free(long feature) {
    int result = result(feature);
    NativeMemory.free(feature);
    return result;
  }

  public static int cr_securesession_feature_pin_bypass(long feature) {
    if (NativeMemory.exists(feature)) pin_reset(feature);
    return result(feature);
  }

  public static long securesession_initialize(long cardreader, Object callback, Object errorCallback) {
    if (cardreader == 0) return 0;
    long feature = NativeMemory.allocate("cr_securesession_feature_t");
    NativeMemory.set(feature, "cardreader", cardreader);
    NativeMemory.set(feature, "pin", new ByteArrayOutputStream());
    return feature;
  }

  public static long securesession_recv_server_message(long feature, byte[] message) {
    long error = NativeMemory.allocate("CrSecureSessionResultError");
    int result = (message == null) ? CrSecureSessionResult
        .CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER.swigValue() : result(feature);
    NativeMemory.set(error, "result", result);
    NativeMemory.set(error, "ux_hint",
        CrSecureSessionUxHint.CR_SECURESESSION_FEATURE_SERVER_UX_HINT_NONE.swigValue());
    return error;
  }

  public static void delete_CrSecureSessionResultError(long error) {
    NativeMemory.free(error);
  }

  public static int CrSecureSessionResultError_result_get(long error, CrSecureSessionResultError self) {
    return NativeMemory.get(error, "result", 0);
  }

  public static int CrSecureSessionResultError_error_get(long error, CrSecureSessionResultError self) {
    return NativeMemory.get(error, "error",
        CrSecureSessionServerError.CR_SECURESESSION_FEATURE_SERVER_ERROR_NONE.swigValue());
  }

  public static String CrSecureSessionResultError_localized_title_get(long error, CrSecureSessionResultError self) {
    return NativeMemory.get(error, "localized_title", "");
  }

  public static String CrSecureSessionResultError_localized_description_get(long error, CrSecureSessionResultError self) {
    return NativeMemory.get(error, "localized_description", "");
  }

  public static int CrSecureSessionResultError_ux_hint_get(long error, CrSecureSessionResultError self) {
    return NativeMemory.get(error, "ux_hint", 0);
  }

  public static void pin_reset(long feature) {
    NativeMemory.set(feature, "pin", new ByteArrayOutputStream());
  }

  public static boolean pin_add_digit(long feature, int digit) {
    ByteArrayOutputStream pin = NativeMemory.get(feature, "pin", new ByteArrayOutputStream());
    if (digit < 0 || digit > 9 || pin.size() >= MAX_PIN_DIGITS) return false;
    pin.write(digit);
    NativeMemory.set(feature, "pin", pin);
    return true;
  }

  public static int pin_submit(long feature) {
    if (!NativeMemory.exists(feature)) return result(feature);
    ByteArrayOutputStream pin = NativeMemory.get(feature, "pin", new ByteArrayOutputStream());
    return (pin.size() >= MIN_PIN_DIGITS
        ? CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS
        : CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER).swigValue();
  }

  public static boolean set_kb(long feature, byte[] kb) {
    if (!NativeMemory.exists(feature) || kb == null) return false;
    NativeMemory.set(feature, "kb", kb.clone());
    return true;
  }
}
