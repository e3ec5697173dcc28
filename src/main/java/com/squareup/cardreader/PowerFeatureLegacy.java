/*
 * Connects the reader's native power feature to one PowerListener. initialize() stores the
 * listener and creates the native feature from the current session's id, and the status request
 * and power-off both go to that native handle. The native side answers through onPowerStatus,
 * which packs the values into a CardReaderBatteryInfo for the listener. resetPowerFeature() ends
 * and frees the handle and drops the listener, after which initialize() may run again.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrsBatteryMode;
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_power_t;

import javax.inject.Provider;

/** Java side of the native power feature: the reader's battery state to one listener. */
public class PowerFeatureLegacy implements PowerFeature {
  public interface PowerListener {
    void onPowerReceived(CardReaderBatteryInfo info);
  }

  private final Provider<CardReaderPointer> sessionProvider;
  private final PowerFeatureNativeInterface powerNative;
  /**
   * Native handle that is null before initialize() and after reset; the guard in initialize()
   * checks it.
   */
  private SWIGTYPE_p_cr_power_t power;
  private PowerListener listener;

  public PowerFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      PowerFeatureNativeInterface powerNative) {
    this.sessionProvider = sessionProvider;
    this.powerNative = powerNative;
  }

  public void initialize(PowerListener listener) {
    if (power != null) {
      throw new IllegalStateException("PowerFeature is already initialized!");
    }
    this.listener = listener;
    power = powerNative.power_initialize(sessionProvider.get().getId(), this);
  }

  public void resetPowerFeature() {
    if (power != null) {
      // The feature is ended before it is freed, and clearing the field makes a second reset do
      // nothing.
      powerNative.cr_power_term(power);
      powerNative.cr_power_free(power);
      power = null;
      listener = null;
    }
  }

  public void requestPowerStatus() {
    powerNative.cr_power_get_battery_voltage(power);
  }

  public void powerOff() {
    powerNative.cr_power_off(power);
  }

  @Override public void onPowerStatus(int percentage, int current, int voltage, int temperature,
      boolean isCritical, int batteryStatus) {
    // batteryStatus arrives as the raw native int and is mapped to a CrsBatteryMode here.
    listener.onPowerReceived(new CardReaderBatteryInfo.Builder().setPercentage(percentage)
        .setCurrent(current)
        .setVoltage(voltage)
        .setTemperature(temperature)
        .setCritical(isCritical)
        .setBatteryMode(CrsBatteryMode.swigToEnum(batteryStatus))
        .build());
  }
}
