/*
 * Shows the outcome of linking a debit card, driven by a stream of screens. Each screen that
 * arrives replaces the back handler and the click listeners, because the screen's onEvent callback
 * is the only route back to the caller. A blank action bar title keeps a progress bar showing; any
 * other title sets the action bar and then either hides the progress bar for a required client
 * upgrade or shows a glyph message with buttons. Views are looked up once in attach before
 * subscribing, since every later handler reads those lateinit fields.
 */
package com.squareup.debitcard

import android.view.View
import android.widget.ProgressBar
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.CancelLinkResultClicked
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.PrimaryLinkButtonClicked
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.SecondaryLinkButtonClicked
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.marin.widgets.MarinGlyphMessage
import com.squareup.marketfont.MarketButton
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * Displays a simple loading indicator until the screen has a result title,
 * then shows a glyph, success or failure message and one or two buttons.
 */
class LinkDebitCardResultCoordinator(
  private val screens: Observable<Screen<LinkDebitCardResultScreen, Unit>>
) : Coordinator() {
  private lateinit var actionBar: MarinActionBar
  private lateinit var progressBar: ProgressBar

  private lateinit var glyphMessage: MarinGlyphMessage
  private lateinit var okButton: MarketButton
  private lateinit var learnMoreButton: MarketButton
  private lateinit var messageContainer: View

  override fun attach(view: View) {
    // Back presses do nothing until the first screen arrives and installs a handler that sends its
    // cancel event.
    setBackHandler(view) { }
    // Must precede the subscription, or the first emitted screen could reach the lateinit view
    // fields before they are set.
    bindViews(view)

    val subscription =
        screens.subscribe { screen ->
          onScreen(screen.unwrapV2Screen, view)
        }

    subscription.disposeOnDetach(view)
  }

  private fun onScreen(screen: LinkDebitCardResultScreen, view: View) {
    setBackHandler(view) { screen.onEvent(CancelLinkResultClicked) }
    when {
      // A blank title marks the loading state; the default empty title counts as blank, so a
      // screen built with defaults shows only the progress bar.
      screen.actionBarTitle.isBlank() -> onLoading()
      else ->
        onHasResult(screen)
    }
  }

  private fun onLoading() {
    messageContainer.visibility = View.GONE
    okButton.visibility = View.GONE
    progressBar.visibility = View.VISIBLE
  }

  private fun onHasResult(screen: LinkDebitCardResultScreen) {
    setUpActionBar(screen)
    // On an upgrade, only the action bar and progress bar change; the message container and
    // buttons keep whatever visibility they last had.
    if (screen.clientUpgradeRequired) {
      progressBar.visibility = View.GONE
    } else {
      showGlyphMessage(screen)
    }
  }

  private fun setUpActionBar(
    screen: LinkDebitCardResultScreen
  ) {
    actionBar.setConfig(
        MarinActionBar.Config.Builder()
            .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, screen.actionBarTitle)
            .showUpButton(Runnable { screen.onEvent(CancelLinkResultClicked) })
            .build()
    )
  }

  private fun showGlyphMessage(screen: LinkDebitCardResultScreen) {
    progressComplete(screen)

    glyphMessage.setGlyph(screen.glyph)
    glyphMessage.setTitle(screen.title)
    glyphMessage.setMessage(screen.message)
  }

  // Hide the progress bar and show the glyph message and buttons.
  // Update click listeners too.
  private fun progressComplete(screen: LinkDebitCardResultScreen) {
    progressBar.visibility = View.GONE
    messageContainer.visibility = View.VISIBLE
    // Listeners are rebound on each screen so clicks reach the current screen's onEvent rather
    // than an earlier one.
    okButton.setOnClickListener(Debouncers.debounceRunnable(Runnable {
      // The failure flag travels with the event, so the handler can tell a successful link from a
      // failed one.
      screen.onEvent(PrimaryLinkButtonClicked(screen.linkDebitCardFailed))
    }))
    // The same flag drives both the primary label and the second button, so "try another debit
    // card" always appears alongside the learn-more button.
    if (screen.showLearnMoreButton) {
      okButton.setText(R.string.instant_deposits_try_another_debit_card)
    } else {
      okButton.setText(R.string.ok)
    }
    okButton.visibility = View.VISIBLE

    learnMoreButton.setOnClickListener(
        Debouncers.debounceRunnable(Runnable { screen.onEvent(SecondaryLinkButtonClicked) })
    )
    learnMoreButton.setVisibleOrGone(screen.showLearnMoreButton)
  }

  private fun bindViews(view: View) {
    actionBar = ActionBarView.findIn(view)
    progressBar = view.findById(R.id.instant_deposits_link_debit_card_progress)
    glyphMessage = view.findById(R.id.instant_deposits_link_debit_card_glyph_message)
    okButton = view.findById(R.id.instant_deposits_link_debit_card_ok_button)
    learnMoreButton = view.findById(R.id.instant_deposits_link_debit_card_learn_more_button)
    messageContainer = view.findById(R.id.instant_deposits_message_container)
  }
}
