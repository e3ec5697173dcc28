package com.squareup.securetouch

/** The card entry failed. */
object Failed : SecureTouchResult()
