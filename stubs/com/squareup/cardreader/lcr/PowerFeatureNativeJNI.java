package com.squareup.cardreader.lcr;

/**
 * Stand-in for the power entry points of the native card reader library (a device-side C library
 * loaded through JNI). A feature made by {@code power_initialize} is a handle in
 * {@link NativeMemory}; calls on a live handle succeed, calls on a freed or unknown one answer
 * INVALID_PARAMETER.
 */
public class PowerFeatureNativeJNI {
  private static int result(long power) {
    return (NativeMemory.exists(power) ? CrPowerResult.CR_POWER_RESULT_SUCCESS
        : CrPowerResult.CR_POWER_RESULT_INVALID_PARAMETER).swigValue();
  }

  public static int cr_power_term(long power) {
    return result(power);
  }

  public static int cr_power_free(long power) {
    int result = result(power);
    NativeMemory.free(power);
    return result;
  }

  public static int cr_power_get_battery_voltage(long power) {
    return result(power);
  }

  public static int cr_power_off(long power) {
    return result(power);
  }

  public static long power_initialize(long cardreader, Object callbackContext) {
    if (cardreader == 0) return 0;
    long power = NativeMemory.allocate("cr_power_t");
    NativeMemory.set(power, "cardreader", cardreader);
    NativeMemory.set(power, "callback_context", callbackContext);
    return power;
  }
}
