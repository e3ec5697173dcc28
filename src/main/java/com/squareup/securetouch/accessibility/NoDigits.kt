package com.squareup.securetouch.accessibility

/**
 * No accessibility digits selected.
 */
internal object NoDigits : InputDigits()
