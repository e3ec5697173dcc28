package com.squareup.securetouch

/** Which PIN attempt the reader asks for. */
sealed class SecureTouchPinEntryState

object PinFirstTry : SecureTouchPinEntryState()

object PinRetry : SecureTouchPinEntryState()

object PinLastTry : SecureTouchPinEntryState()
