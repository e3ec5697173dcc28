/*
 * Renders a progress screen that shows a spinner while loading and a result message after a
 * failure or a success. attach binds the views first and then subscribes to the screen stream.
 * Each emission reapplies back handling, the button listeners and the settings for the current
 * state. The view fields are lateinit and are set only in bindViews, so attach must run before any
 * update, and the subscription is disposed when the view detaches. Every user action, including
 * back, is sent as an event to the current screen's onEvent callback.
 */
package com.squareup.balance.core.progressscreen

import android.view.View
import android.widget.TextView
import com.squareup.debounce.Debouncers
import com.squareup.noho.NohoActionBar
import com.squareup.noho.NohoMessageView
import com.squareup.noho.UpIcon
import com.squareup.phrase.Phrase
import com.squareup.sdk.reader.api.R
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

class BizBankProgressCoordinator(private val screens: Observable<Screen<V2Screen, *>>) : Coordinator() {

  private lateinit var spinnerHolder: View
  private lateinit var loadingText: TextView
  private lateinit var resultsMessage: NohoMessageView
  private lateinit var actionBar: NohoActionBar

  override fun attach(view: View) {
    bindViews(view)

    // The emitted screen is cast to BizBankProgressScreen; any other unwrapped type makes this
    // cast throw.
    screens
        .subscribe { screen ->
          update(view, screen.unwrapV2Screen as BizBankProgressScreen)
        }
        .disposeOnDetach(view)
  }

  private fun update(view: View, screen: BizBankProgressScreen) {
    val onEvent = screen.onEvent

    // The handlers are set again on every emission, so they call the latest screen's onEvent and
    // not one captured from an earlier screen.
    view.setBackHandler { handleBack(onEvent) }

    resultsMessage.setPrimaryButtonOnClickListener(
        Debouncers.debounceRunnable { onEvent(BizBankProgressScreen.Event.PrimaryAction) }
    )
    resultsMessage.setSecondaryButtonOnClickListener(
        Debouncers.debounceRunnable { onEvent(BizBankProgressScreen.Event.SecondaryAction) }
    )

    when (val data = screen.data) {
      is BizBankProgressScreen.ScreenData.Loading -> updateLoading(data)
      is BizBankProgressScreen.ScreenData.Failed -> updateFailed(data)
      is BizBankProgressScreen.ScreenData.Succeeded -> updateSucceeded(onEvent, data)
    }
  }

  private fun updateLoading(loading: BizBankProgressScreen.ScreenData.Loading) {
    toggleLoadingState(isLoading = true)
    // The action bar is hidden while loading and after a failure; only the success state can show
    // it.
    actionBar.visibility = View.GONE
    loadingText.setText(loading.message)
  }

  private fun updateFailed(failed: BizBankProgressScreen.ScreenData.Failed) {
    toggleLoadingState(isLoading = false)
    actionBar.visibility = View.GONE

    with(resultsMessage) {
      val resources = resources
      setDrawable(R.drawable.circle_alert_96)
      setTitle(failed.title.getString(resources))
      setMessage(failed.message.getString(resources))

      setPrimaryButtonText(failed.primaryButtonText)
      setSecondaryButtonText(failed.secondaryButtonText)
    }
  }

  private fun updateSucceeded(
    onEvent: (BizBankProgressScreen.Event) -> Unit,
    succeeded: BizBankProgressScreen.ScreenData.Succeeded
  ) {
    toggleLoadingState(isLoading = false)

    // A value of -1 means no title. For example, an actionBarText of -1 hides the bar, while any
    // other value is used as a string resource for the title.
    if (succeeded.actionBarText != -1) {
      actionBar.setConfig(
          NohoActionBar.Config.Builder()
              .setTitle(ViewString.ResourceString(succeeded.actionBarText))
              .setUpButton(UpIcon.X) {
                handleBack(onEvent)
              }
              .build()
      )
      actionBar.visibility = View.VISIBLE
    } else {
      actionBar.visibility = View.GONE
    }

    resultsMessage.setDrawable(R.drawable.circle_check_96)
    resultsMessage.setTitle(succeeded.title)

    // The message is set only when it is not -1, so a -1 leaves whatever message the view showed
    // last. Each messageArgs entry fills its key in the phrase pattern before formatting.
    if (succeeded.message != -1) {
      val phrase = Phrase.from(resultsMessage.context, succeeded.message)
      succeeded.messageArgs.forEach { (key, value) -> phrase.put(key, value) }
      resultsMessage.setMessage(phrase.format())
    }

    resultsMessage.setPrimaryButtonText(succeeded.primaryButtonText)
    resultsMessage.setSecondaryButtonText(succeeded.secondaryButtonText)
    resultsMessage.setHelp(succeeded.helpText)
  }

  /**
   * The spinner and the result message are never shown together: true shows only the spinner,
   * false only the message.
   */
  private fun toggleLoadingState(isLoading: Boolean) {
    spinnerHolder.setVisibleOrGone(isLoading)
    resultsMessage.setVisibleOrGone(!isLoading)
  }

  private fun handleBack(onEvent: (BizBankProgressScreen.Event) -> Unit) {
    onEvent(BizBankProgressScreen.Event.GoBack)
  }

  private fun bindViews(view: View) {
    actionBar = NohoActionBar.findIn(view)
    spinnerHolder = view.findById(R.id.square_card_progress_spinner_holder)
    loadingText = view.findById(R.id.square_card_progress_spinner_message)
    resultsMessage = view.findById(R.id.square_card_progress_result)
  }
}
