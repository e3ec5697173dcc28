package com.squareup.securetouch

/** The card entry was completed. */
object Completed : SecureTouchResult()
