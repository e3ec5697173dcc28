package com.squareup.securetouch

/**
 * Represents the center point of an accessible keypad of the given [keypadType].
 */
data class AccessibilityKeypadCenter(val center: SecureTouchPoint, val keypadType: AccessibilityKeypadType) : SecureTouchKeyPressEvent()
