package com.squareup.securetouch.accessibility

import com.squareup.securetouch.SecureTouchPoint

/**
 * Represents the input digit `0` in the key pad grid. The [center] describes the coordinate position on screen.
 */
internal data class DigitZero(val center: SecureTouchPoint) : InputDigits()
