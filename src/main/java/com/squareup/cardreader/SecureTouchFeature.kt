package com.squareup.cardreader

/**
 * Callbacks from LCR into the Android client layer.
 *
 *  @param cardInfo Information about the insert card, if one is present.
 */
interface SecureTouchFeature {

  /**
   * Reports a pin pad button press as a raw native button type.
   */
  fun onSecureTouchPinPadEvent(buttonType: Int)

  fun onSecureTouchAccessibilityPinPadCenter(
    x: Int,
    y: Int,
    pinPadType: Int
  )

  fun onSecureTouchKeepaliveFailed(keepAliveErrorCode: Int)

  /**
   * Asks the client to turn the touch driver on or off.
   */
  fun enableSquidTouchDriver()

  fun disableSquidTouchDriver()

  /**
   * pinTryValue is passed through from the native layer unchanged.
   */
  fun showSecureTouchPinPad(
    cardInfo: CardInfo,
    pinTryValue: Int
  )

  fun hideSecureTouchPinPad()
}
