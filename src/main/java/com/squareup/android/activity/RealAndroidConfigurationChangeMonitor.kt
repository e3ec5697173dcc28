/*
 * Holds one app-scoped relay so that any caller can signal that the configuration may have
 * changed, and subscribers to the exposed observable receive one Unit per signal.
 */
package com.squareup.android.activity

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.util.AndroidConfigurationChangeMonitor
import io.reactivex.Observable
import javax.inject.Inject

@SingleIn(AppScope::class)
class RealAndroidConfigurationChangeMonitor @Inject constructor() :
  AndroidConfigurationChangeMonitor {
  private val _onConfigurationMaybeChanged: PublishRelay<Unit> = PublishRelay.create()
  override val onConfigurationMaybeChanged: Observable<Unit> =
    _onConfigurationMaybeChanged

  override fun fireOnConfigurationMaybeChanged() {
    // PublishRelay only delivers to current subscribers and never terminates, so a late subscriber
    // misses earlier signals.
    _onConfigurationMaybeChanged.accept(Unit)
  }
}
