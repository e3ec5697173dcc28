package com.squareup.securetouch

/** Events the card reader's secure touch feature sends to the app. */
sealed class SecureTouchFeatureEvent

/** The reader turned secure touch on. */
object SecureTouchEnabled : SecureTouchFeatureEvent()

/** The reader turned secure touch off. */
object SecureTouchDisabled : SecureTouchFeatureEvent()

/** The reader's secure touch failed. */
object SecureTouchFailure : SecureTouchFeatureEvent()
