package com.squareup.securetouch

/** What the card reader's native secure touch feature reports back to the app. */
interface SecureTouchFeatureNativeListener {
  fun hardwarePinRequested(pinRequestData: SecureTouchPinRequestData)

  fun secureTouchFeatureEvent(event: SecureTouchFeatureEvent)

  fun secureTouchEnabled()

  fun secureTouchDisabled()
}
