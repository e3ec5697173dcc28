/*
 * Holds the native secure-touch feature handle for one card reader. An Initialize message creates
 * the handle and registers this object as its SecureTouchFeature callback target.
 * resetIfInitilized terminates and then frees that handle, at most once per initialization, using
 * the freed flag to tell.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsStmPinPadButtonInfo
import com.squareup.cardreader.lcr.CrsStmPinPadConfigType
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_secure_touch_mode_feature_t
import com.squareup.cardreader.lcr.SecureTouchFeatureNative

internal class SecureTouchFeatureV2(
    private val posSender: SendsToPos<ReaderMessage.ReaderOutput.SecureTouchFeatureOutput>,
    private val cardreaderProvider: CardreaderPointerProvider
) : SecureTouchFeature, CanReset {

  lateinit var featurePointer: SWIGTYPE_p_cr_secure_touch_mode_feature_t
  private var freed = false

  fun handleMessage(message: ReaderMessage.ReaderInput.SecureTouchFeatureMessage) {
    when (message) {
      // Initialize is the only input message, so every message creates a new native handle.
      ReaderMessage.ReaderInput.SecureTouchFeatureMessage.Initialize -> initialize()
    }
  }

  private fun initialize() {
    // Passing this lets the native layer call back through the SecureTouchFeature methods.
    featurePointer = SecureTouchFeatureNative.secure_touch_initialize(
        cardreaderProvider.cardreaderPointer(), this
    )
    // Cleared so that the new handle can be terminated and freed by the next reset.
    freed = false
  }

  override fun resetIfInitilized() {
    // Does nothing before the first Initialize or after the current handle is freed. Term runs
    // before free.
    if (this::featurePointer.isInitialized && !freed) {
      SecureTouchFeatureNative.cr_secure_touch_mode_feature_term(
          this.featurePointer
      )
      SecureTouchFeatureNative.cr_secure_touch_mode_feature_free(
          this.featurePointer
      )
      freed = true
    }
  }

  override fun onSecureTouchPinPadEvent(buttonType: Int) {
  }

  override fun onSecureTouchAccessibilityPinPadCenter(
    x: Int,
    y: Int,
    pinPadType: Int
  ) {
  }

  override fun onSecureTouchKeepaliveFailed(keepAliveErrorCode: Int) {
  }

  private fun onSecureTouchKeypadVisible(pinPadLocations: Array<CrsStmPinPadButtonInfo>) {
    for (pinPadLocation in pinPadLocations) {
      SecureTouchFeatureNative.cr_secure_touch_mode_feature_regular_set_button_location(
          this.featurePointer, pinPadLocation
      )
    }
    // Tell LCR that the regular pinpad configuration has been sent
    SecureTouchFeatureNative.cr_secure_touch_mode_feature_sent_pinpad_configs(
        this.featurePointer, CrsStmPinPadConfigType.CRS_STM_PINPAD_CONFIG_REGULAR
    )
  }

  override fun enableSquidTouchDriver() {

  }

  override fun disableSquidTouchDriver() {

  }

  override fun showSecureTouchPinPad(
    cardInfo: CardInfo,
    pinTryValue: Int
  ) {
  }

  override fun hideSecureTouchPinPad() {
  }
}
