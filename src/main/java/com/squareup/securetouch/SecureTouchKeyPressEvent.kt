package com.squareup.securetouch

/** A press on the reader's PIN pad, as the reader reports it. */
sealed class SecureTouchKeyPressEvent : SecureTouchFeatureEvent()

object SecureTouchUserCancelled : SecureTouchKeyPressEvent()

object SecureTouchUserDone : SecureTouchKeyPressEvent()

object KeypadClearPressed : SecureTouchKeyPressEvent()

object KeypadDeletePressed : SecureTouchKeyPressEvent()

object KeypadAccessibilityPressed : SecureTouchKeyPressEvent()

object KeypadDigitPressed : SecureTouchKeyPressEvent()
