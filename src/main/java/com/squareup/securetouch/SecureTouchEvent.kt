/*
 * Sealed base type for the events the keypad screens send to their workflow.
 */
package com.squareup.securetouch

sealed class SecureTouchEvent
