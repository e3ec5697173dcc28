package com.squareup.securetouch

/** The card entry was cancelled. */
object Cancelled : SecureTouchResult()
