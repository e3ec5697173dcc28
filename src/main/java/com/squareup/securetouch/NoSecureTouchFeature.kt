/*
 * Supplies a SecureTouchFeature for when there is no secure touch. Both event streams are
 * Observable.never(), so they never emit and never complete. Every handler throws
 * IllegalStateException, so any call into it fails at once.
 */
package com.squareup.securetouch

import io.reactivex.Observable

object NoSecureTouchFeature : SecureTouchFeature {
  override fun eventsFromReader(): Observable<SecureTouchFeatureEvent> = Observable.never()

  override fun eventsForReader(): Observable<SecureTouchApplicationEvent> = Observable.never()

  override fun onSecureTouchFeatureEvent(event: SecureTouchFeatureEvent) {
    throw IllegalStateException("No secure touch here!")
  }

  override fun onSecureTouchEnabled() {
    throw IllegalStateException("No secure touch here!")
  }

  override fun onSecureTouchDisabled() {
    throw IllegalStateException("No secure touch here!")
  }

  override fun onSecureTouchApplicationEvent(event: SecureTouchApplicationEvent) {
    throw IllegalStateException("No secure touch here!")
  }

  override fun onUnexpectedTouchEvent(secureTouchPoint: SecureTouchPoint) {
    throw IllegalStateException("No secure touch here!")
  }

  override fun onUnexpectedReleaseEvent(secureTouchPoint: SecureTouchPoint) {
    throw IllegalStateException("No secure touch here!")
  }
}
