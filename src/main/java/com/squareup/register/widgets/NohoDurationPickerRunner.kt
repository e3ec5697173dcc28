/*
 * Holds the duration dialog's state between the request and the result, one instance per main
 * activity scope. showDurationPickerDialog splits a Duration into hour and minute indices, stores
 * the caller's token, title and zero-duration flag, and shows the dialog screen. The dialog writes
 * indices back. On save they are turned back into a Duration and emitted with the token, then the
 * screen is left. A second request overwrites the first one's state.
 */
package com.squareup.register.widgets

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.Flows
import com.squareup.dagger.SingleInMainActivity
import com.squareup.sdk.reader.api.R
import com.squareup.util.toV1Observable
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import org.threeten.bp.Duration
import rx.Observable
import shadow.flow.Flow

@SuppressLint("CheckResult")
@SingleInMainActivity
open class NohoDurationPickerRunner @Inject constructor(private val flow: Flow) {
  @VisibleForTesting internal var hourIndex = 0

  @VisibleForTesting internal var minuteIndex = 0

  private var token: Long = 0

  private val durationPicked: PublishRelay<DurationAndToken> = PublishRelay.create()

  @VisibleForTesting
  internal var allowZeroDuration = true

  @VisibleForTesting
  internal var dialogTitle: Int = R.string.duration_title

  /**
   * Open the [NohoDurationPickerDialogScreen]
   */
  fun showDurationPickerDialog(
    @StringRes dialogTitle: Int,
    durationAndToken: DurationAndToken,
    allowZeroDuration: Boolean = true
  ) {
    this.dialogTitle = dialogTitle
    this.allowZeroDuration = allowZeroDuration
    val duration: Duration = durationAndToken.duration
    hourIndex = duration.toHours().toInt() // should not exceed value max int

    // minute options are in 5 minute increments
    minuteIndex = (duration.toMinutes() % 60 / 5).toInt()

    // The token is sent back with the result so each requester can keep only its own answer.
    token = durationAndToken.token

    flow.set(NohoDurationPickerDialogScreen())
  }

  @VisibleForTesting
  internal fun onDialogCancelled() {
    Flows.goBackPast(flow, NohoDurationPickerDialogScreen::class.java)
  }

  @VisibleForTesting
  internal fun onDurationPickedFromDialog() {
    // Example: hourIndex 2 and minuteIndex 7 give 2h35m.
    val duration: Duration =
      Duration.ofHours(hourIndex.toLong()).plusMinutes(minuteIndex.toLong() * 5)
    durationPicked.accept(DurationAndToken(duration, token))
    Flows.goBackPast(flow, NohoDurationPickerDialogScreen::class.java)
  }

  /**
   * The duration chosen in the dialog.
   */
  open fun datePicked(): Observable<DurationAndToken> {
    // Only subscribers present when the relay accepts a value receive it. LATEST keeps just the
    // newest value for a slow consumer.
    return durationPicked.toV1Observable(BackpressureStrategy.LATEST)
  }

  /**
   * The duration chosen, and the token of the requester it belongs to.
   */
  data class DurationAndToken(val duration: Duration, val token: Long)
}
