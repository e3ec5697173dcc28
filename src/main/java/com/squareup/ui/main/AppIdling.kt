package com.squareup.ui.main

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.SingleInMainActivity

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Centralizes the logic for determining when the app is idle.
 */
@SingleInMainActivity
class AppIdling @Inject constructor() {
  /**
   * Starts false and only ever moves to true; new subscribers get the current value immediately.
   */
  private val idle: BehaviorRelay<Boolean> = BehaviorRelay.createDefault<Boolean>(false)
  /**
   * Repeated setIdle calls emit nothing after the first true.
   */
  fun onIdleChanged(): Observable<Boolean> = idle.distinctUntilChanged()

  fun setIdle() {
    idle.accept(true)
  }
}
