package com.squareup.securetouch.accessibility

import com.squareup.securetouch.SecureTouchPoint

/**
 * Represents the accessibility input digits _one_ through _nine_ in the key pad grid. The [center]
 * describes the coordinate position on screen.
 */
internal data class DigitsOneThroughNine(val center: SecureTouchPoint) : InputDigits()
