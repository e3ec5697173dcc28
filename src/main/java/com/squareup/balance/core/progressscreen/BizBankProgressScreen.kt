package com.squareup.balance.core.progressscreen

import androidx.annotation.StringRes
import com.squareup.util.ViewString
import shadow.com.squareup.workflow.legacy.V2Screen

/**
 * A balance step that waits on the server: a spinner with its message, then the failure or the
 * success with the buttons that go on from it. [onEvent] takes the seller's taps.
 */
data class BizBankProgressScreen(
  val data: ScreenData,
  val onEvent: (Event) -> Unit
) : V2Screen {
  sealed class Event {
    object PrimaryAction : Event()
    object SecondaryAction : Event()
    object GoBack : Event()
  }

  sealed class ScreenData {
    data class Loading(@StringRes val message: Int) : ScreenData()

    data class Failed(
      val title: ViewString,
      val message: ViewString,
      @StringRes val primaryButtonText: Int,
      @StringRes val secondaryButtonText: Int
    ) : ScreenData()

    /** [actionBarText] and [message] are -1 where the success shows no action bar or no message. */
    data class Succeeded(
      @StringRes val actionBarText: Int,
      @StringRes val title: Int,
      @StringRes val message: Int,
      val messageArgs: Map<String, CharSequence>,
      @StringRes val primaryButtonText: Int,
      @StringRes val secondaryButtonText: Int,
      @StringRes val helpText: Int
    ) : ScreenData()
  }
}
