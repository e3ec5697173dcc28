package com.squareup.securetouch.accessibility

/**
 * Sealed class representation of the accessibility input [DigitZero], [DigitsOneThroughNine],
 * and [NoDigits] possibilities.
 */
internal sealed class InputDigits
