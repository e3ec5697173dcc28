/*
 * Relays power requests from the point-of-sale side to a native power feature and reports battery
 * status back. handleMessage routes initialize, status and power-off messages. Initialize must
 * come first, since the other calls read the lateinit featurePointer. The native layer receives
 * this object at initialization, and onPowerStatus packs its six readings into an OnPowerStatus
 * output for posSender. Reset shares the freed flag with initialize, so each created pointer is
 * terminated and freed at most once.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.CrPowerResult
import com.squareup.cardreader.lcr.PowerFeatureNative
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_power_t

internal class PowerFeatureV2(
    private val posSender: SendsToPos<ReaderOutput.PowerFeatureOutput>,
    private val cardreaderProvider: CardreaderPointerProvider
) : CanReset, PowerFeature {

  private lateinit var featurePointer: SWIGTYPE_p_cr_power_t
  private var freed = false

  /**
   * Any other PowerFeatureMessage subtype falls through the chain and is ignored, and the results
   * of the native calls are dropped.
   */
  fun handleMessage(message: ReaderInput.PowerFeatureMessage) {
    if (message is ReaderInput.PowerFeatureMessage.InitializePowerFeature) {
      initialize()
    } else if (message is ReaderInput.PowerFeatureMessage.RequestPowerStatus) {
      requestPowerStatus()
    } else if (message is ReaderInput.PowerFeatureMessage.PowerOff) {
      powerOff()
    }
  }

  private fun initialize() {
    featurePointer = PowerFeatureNative.power_initialize(cardreaderProvider.cardreaderPointer(), this)
    // Re-arms reset for the newly created pointer.
    freed = false
  }

  /**
   * Does nothing if never initialized. Term runs before free, and the pointer stays set, so freed
   * keeps a repeat call from freeing it twice.
   */
  override fun resetIfInitilized() {
    if (this::featurePointer.isInitialized && !freed) {
      PowerFeatureNative.cr_power_term(featurePointer)
      PowerFeatureNative.cr_power_free(featurePointer)
      freed = true
    }
  }

  private fun requestPowerStatus(): CrPowerResult? {
    // A status request is served by the native battery-voltage query, and its nullable result goes
    // back to the caller.
    return PowerFeatureNative.cr_power_get_battery_voltage(featurePointer)
  }

  private fun powerOff(): CrPowerResult? {
    return PowerFeatureNative.cr_power_off(featurePointer)
  }

  override fun onPowerStatus(
      percentage: Int,
      current: Int,
      voltage: Int,
      temperature: Int,
      isCritical: Boolean,
      batteryStatus: Int
  ) {
    // All six readings are forwarded unchanged and in the same order.
    posSender.sendResponseToPos(
        ReaderOutput.PowerFeatureOutput.OnPowerStatus(
            percentage,
            current,
            voltage,
            temperature,
            isCritical,
            batteryStatus
        )
    )
  }
}
