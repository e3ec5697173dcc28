package com.squareup.securetouch

/**
 * A singleton SecureTouchState with no data, so every reference is the same instance.
 */
object Starting : SecureTouchState()
