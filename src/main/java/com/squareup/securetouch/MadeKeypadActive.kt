package com.squareup.securetouch

/**
 * Result for secure touch telling the app that the secure keypad was made active.
 */
data class MadeKeypadActive(val keypadActive: SecureTouchKeypadActive) : SecureTouchResult()
