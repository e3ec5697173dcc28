/*
 * Holds one app-scoped relay that forwards each activity result, wrapped with its request code,
 * result code and data, to subscribers of results().
 */
package com.squareup.ui

import android.content.Intent

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import io.reactivex.Observable

import javax.inject.Inject

@SingleIn(AppScope::class)
class ActivityResultHandler @Inject constructor() {
  data class IntentResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
  )

  /**
   * A PublishRelay keeps no past values and never terminates, so a subscriber sees only the
   * results delivered after it subscribes.
   */
  private val results = PublishRelay.create<IntentResult>()
  fun results(): Observable<IntentResult> = results

  /**
   * Publishes the activity result to subscribers of [results].
   */
  fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) = results.accept(IntentResult(requestCode, resultCode, data))
}
