package com.squareup.securetouch

/**
 * A singleton SecureTouchFeatureEvent with no fields, so all uses share one instance.
 */
object SecureTouchSuccess : SecureTouchFeatureEvent()
