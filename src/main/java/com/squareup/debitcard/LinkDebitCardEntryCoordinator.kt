/*
 * Runs a debit card entry view. On attach it binds the views, installs a card editor listener and
 * subscribes to a stream of screens until the view detaches. Each screen redraws the action bar,
 * the editor and the instructions. The listener stores the latest valid card in the card property,
 * whose setter enables or disables the Link button. Link hides the keyboard and sends the card as
 * keyed CardData through the screen's onEvent; cancel first logs analytics, then sends
 * CancelCardEntryClicked.
 */
package com.squareup.debitcard

import android.view.View
import com.squareup.debitcard.LinkDebitCardEntryScreen.Event.CancelCardEntryClicked
import com.squareup.debitcard.LinkDebitCardEntryScreen.Event.LinkCardClicked
import com.squareup.glyph.GlyphTypeface
import com.squareup.instantdeposit.InstantDepositAnalytics
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.protos.client.bills.CardData
import com.squareup.register.widgets.card.CardEditor
import com.squareup.register.widgets.card.CardPanValidationStrategy
import com.squareup.register.widgets.card.OnCardListener
import com.squareup.register.widgets.card.PartialCard
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.disposeOnDetach
import com.squareup.widgets.MessageView
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.Card
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

/**
 * Built only through Factory, which supplies the shared analytics instance.
 */
class LinkDebitCardEntryCoordinator private constructor(
  private val screens: Observable<Screen<LinkDebitCardEntryScreen, Unit>>,
  private val analytics: InstantDepositAnalytics
) : Coordinator() {
  private lateinit var actionBar: MarinActionBar
  private lateinit var cardEditor: CardEditor
  private lateinit var instructions: MessageView

  /**
   * Null means no valid card is entered. Every assignment re-evaluates the Link button, so it
   * stays enabled only while a valid card is held.
   */
  private var card: Card? = null
    set(card) {
      field = card
      updateLinkButton()
    }

  override fun attach(view: View) {
    // Must run first, since every later step touches the lateinit views it assigns.
    bindViews(view)
    // The listener installed here has a no-op charge action, so charging from the editor does
    // nothing until the first screen replaces that listener.
    setUpCardEditor()

    screens
        .subscribe {
          onScreen(it.unwrapV2Screen, view)
        }
        .disposeOnDetach(view)
  }

  private fun setUpCardEditor() {
    setUpCardEditorListener()

    // Bring keyboard up as soon as entry appears.
    cardEditor.requestFocus()
    cardEditor.setStrategy(CardPanValidationStrategy())
  }

  private fun updateLinkButton() {
    actionBar.setPrimaryButtonEnabled(card != null)
  }

  private fun onScreen(
    screen: LinkDebitCardEntryScreen,
    view: View
  ) {
    setUpActionBar(screen, view)

    // Rebinds the charge action to the current screen, so a charge from the editor sends
    // LinkCardClicked to that screen's onEvent.
    setUpCardEditorListener { onLink(screen, view) }
    cardEditor.init(screen.countryCode, true, CardPanValidationStrategy())
    cardEditor.setCardInputHint(R.string.instant_deposits_link_debit_card_editor_hint)

    instructions.text = view.resources.getText(R.string.instant_deposits_link_debit_card_instructions)
  }

  private fun setUpActionBar(
    screen: LinkDebitCardEntryScreen,
    view: View
  ) {
    val resources = view.resources
    // The config is rebuilt on every screen, so the enabled state is recomputed from the current
    // card rather than reset.
    actionBar.setConfig(MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
            resources.getText(R.string.instant_deposits_link_debit_card))
        .showUpButton { onCancel(screen) }

        .setPrimaryButtonText(resources.getText(R.string.link))
        .showPrimaryButton { onLink(screen, view) }
        .setPrimaryButtonEnabled(card != null)
        .build())
  }

  private fun onCancel(screen: LinkDebitCardEntryScreen) {
    // Reports whether a card was already linked before the cancel event goes out.
    analytics.cancelCardLinking(screen.hasLinkedCard)
    screen.onEvent(CancelCardEntryClicked)
  }

  private fun onLink(
    screen: LinkDebitCardEntryScreen,
    view: View
  ) {
    view.hideSoftKeyboard()
    // card!! relies on Link being reachable only while a valid card is held; a null card throws
    // here.
    screen.onEvent(LinkCardClicked(getCardData(card!!)))
  }

  /**
   * Copies the expiry month and year, PAN, CVV and postal code into a KeyedCard wrapped in
   * CardData.
   */
  private fun getCardData(card: Card): CardData {
    val expiry = CardData.KeyedCard.Expiry.Builder()
        .month(card.expirationMonth)
        .year(card.expirationYear)
        .build()
    val keyedCard = CardData.KeyedCard.Builder()
        .card_number(card.pan)
        .expiry(expiry)
        .cvv(card.verification)
        .postal_code(card.postalCode)
        .build()
    return CardData.Builder()
        .keyed_card(keyedCard)
        .build()
  }

  /**
   * The default empty lambda leaves the charge action inert while still tracking validity.
   */
  private fun setUpCardEditorListener(onChargeCardListener: (Card) -> Unit = {}) {
    cardEditor.setOnCardListener(object : OnCardListener {
      override fun onChargeCard(card: Card) {
        onChargeCardListener.invoke(card)
      }

      override fun onCardValid(card: Card) {
        this@LinkDebitCardEntryCoordinator.card = card
      }

      // Any invalid state clears the card, which disables Link through the setter.
      override fun onCardInvalid(panWarning: Card.PanWarning?) {
        this@LinkDebitCardEntryCoordinator.card = null
      }

      override fun onCardChanged(partialCard: PartialCard) {}

      override fun onPanValid(
        card: Card,
        willShowDetails: Boolean
      ): Boolean {
        return false
      }
    })
  }

  private fun bindViews(view: View) {
    actionBar = ActionBarView.findIn(view)
    cardEditor = view.findById(R.id.debit_card_input_editor)
    instructions = view.findById(R.id.instructions)
  }

  class Factory @Inject constructor(private val analytics: InstantDepositAnalytics) {
    fun create(screens: Observable<Screen<LinkDebitCardEntryScreen, Unit>>): LinkDebitCardEntryCoordinator {
      return LinkDebitCardEntryCoordinator(screens, analytics)
    }
  }
}
