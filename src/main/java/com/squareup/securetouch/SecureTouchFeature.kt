package com.squareup.securetouch

import io.reactivex.Observable

/** The card reader's secure touch feature as the PIN pad flows see it. */
interface SecureTouchFeature {
  fun eventsFromReader(): Observable<SecureTouchFeatureEvent>

  fun eventsForReader(): Observable<SecureTouchApplicationEvent>

  fun onSecureTouchFeatureEvent(event: SecureTouchFeatureEvent)

  fun onSecureTouchEnabled()

  fun onSecureTouchDisabled()

  fun onSecureTouchApplicationEvent(event: SecureTouchApplicationEvent)

  fun onUnexpectedTouchEvent(secureTouchPoint: SecureTouchPoint)

  fun onUnexpectedReleaseEvent(secureTouchPoint: SecureTouchPoint)
}
