/*
 * Renders a buyer-facing payment prompt from a stream of workflow screens combined with the
 * buyer's locale override, redrawing on every emission. attach must bind the views first, since
 * every lateinit field is read afterwards; it then inflates the card animation and opens two
 * subscriptions, both disposed when the view detaches. Each update sends clicks and back presses
 * to the current screen's workflow and fills in the total and payment-type text. The offline flag
 * picks a screen state that decides whether the card shows and whether its animation loops; detach
 * stops the loop.
 */
package com.squareup.buyercheckout

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.locale.LocaleFormatter
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.sdk.reader.api.R
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.FormattedTotalProvider
import com.squareup.util.disposeOnDetach
import com.squareup.util.findById
import com.squareup.util.noAnimationsForInstrumentation
import com.squareup.util.rx2.Observables
import com.squareup.util.setTextAndVisibility
import com.squareup.util.setVisibleOrGone
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.ui.setBackHandler

private typealias PaymentPromptScreen = Screen<PaymentPrompt.ScreenData, BuyerCheckoutEvent>

class PaymentPromptCoordinator private constructor(
  private val screens: Observable<PaymentPromptScreen>,
  private val formattedTotalProvider: FormattedTotalProvider,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val tutorialCore: TutorialCore,
  private val transactionTypeDisplay: TransactionTypeDisplay
) : Coordinator() {

  // Holds the injected dependencies so callers supply only the screen stream; each build call
  // returns a new coordinator.
  class Factory @Inject constructor(
    private val formattedTotalProvider: FormattedTotalProvider,
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val tutorialCore: TutorialCore,
    private val transactionTypeDisplay: TransactionTypeDisplay
  ) {
    fun build(
      screens: Observable<PaymentPromptScreen>
    ): PaymentPromptCoordinator {
      return PaymentPromptCoordinator(
          screens,
          formattedTotalProvider,
          buyerLocaleOverride,
          tutorialCore,
          transactionTypeDisplay
      )
    }
  }

  // Assigned only in attach; reading any of these earlier throws
  // UninitializedPropertyAccessException.
  private lateinit var cardAnimation: AnimatorSet
  private lateinit var upGlyph: View
  private lateinit var buyerLanguageButton: Button
  private lateinit var cardSlot: View
  private lateinit var card: View
  private lateinit var transactionTotal: TextView
  private lateinit var paymentTypeIcon: ImageView
  private lateinit var paymentTypeText: TextView
  private lateinit var transactionType: TextView

  override fun attach(view: View) {
    super.attach(view)

    // Runs before setTarget(card) and the subscriptions because both read the view fields.
    bindViews(view)

    cardAnimation =
        AnimatorInflater.loadAnimator(
            view.context, R.animator.payment_prompt_card
        ) as AnimatorSet
    cardAnimation.setTarget(card)

    // combineLatest emits only once both sources have emitted, then on every change of either, so
    // a locale change alone redraws the last screen in the new locale.
    Observables.combineLatest(screens, buyerLocaleOverride.localeOverrideFactory())
        .subscribe { (screen, localeOverrideFactory) ->
          update(view, screen, localeOverrideFactory)
        }.disposeOnDetach(view)

    tutorialCore.post("Shown PaymentPromptScreen")
    transactionTypeDisplay.displayText()
        .subscribe { typeId ->
          maybeDisplayTransactionType(typeId)
        }
        .disposeOnDetach(view)
  }

  private fun update(
    view: View,
    screen: PaymentPromptScreen,
    localeOverrideFactory: LocaleOverrideFactory
  ) {
    // Listeners are replaced on every update so that events reach the workflow of the latest
    // screen rather than an earlier one.
    upGlyph.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        screen.workflow.sendEvent(OnCancelPaymentClicked)
      }
    })

    // With selection disabled the button is gone and its text is left as it was.
    buyerLanguageButton.setVisibleOrGone(screen.data.enableLanguageSelection)
    if (screen.data.enableLanguageSelection) {
      val formatter = LocaleFormatter(localeOverrideFactory.locale)
      buyerLanguageButton.text = formatter.displayLanguage()
    }

    buyerLanguageButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        screen.workflow.sendEvent(OnBuyerLanguageClicked)
      }
    })

    view.setBackHandler {
      screen.workflow.sendEvent(OnBackPressed)
    }

    transactionTotal.text =
        formattedTotalProvider.getFormattedTotalAmount(localeOverrideFactory.moneyFormatter)

    // For example, offlineMode true gives OFFLINE, whose resources and flags drive the icon, the
    // text, the card visibility and the animation below.
    val state = when (screen.data.offlineMode) {
      true -> PaymentPromptScreenState.OFFLINE
      false -> PaymentPromptScreenState.ONLINE
    }

    paymentTypeIcon.setImageResource(state.paymentTypeIconRes)
    paymentTypeText.text = localeOverrideFactory.res.getString(state.paymentTypeTextRes)

    card.setVisibleOrGone(state.cardVisibility)
    cardSlot.setVisibleOrGone(state.cardVisibility)

    // startAnimation cancels and restarts the set, so each emission that keeps the card animating
    // starts the loop again from its beginning.
    if (state.animateCard) {
      startAnimation()
    } else {
      stopAnimation()
    }
  }

  override fun detach(view: View) {
    // Removing the looping listener first stops the end callback fired by cancel from restarting
    // the animation after detach.
    stopAnimation()
    super.detach(view)
  }

  private fun maybeDisplayTransactionType(typeId: Int) {
    // -1 means there is no transaction type text to show.
    if (typeId == -1) {
      transactionType.visibility = View.GONE
    } else {
      // Text comes from buyerRes rather than the combined locale factory, and this stream is
      // separate, so the label changes only when displayText emits.
      transactionType.setTextAndVisibility(buyerLocaleOverride.buyerRes.getString(typeId))
    }
  }

  private fun startAnimation() {
    // When the flag is set this returns before any listener is added, so no loop starts.
    if (noAnimationsForInstrumentation) {
      return
    }
    cardAnimation.removeAllListeners()
    cardAnimation.cancel()
    // Earlier listeners are removed before cancel(), which fires onAnimationEnd; one listener is
    // then added that restarts the set on end, so the animation loops. stopAnimation()
    // clears all listeners to end the loop.
    cardAnimation.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        cardAnimation.start()
      }
    })
    cardAnimation.start()
  }

  private fun stopAnimation() {
    // Listeners go first: cancel fires onAnimationEnd, and the loop listener would otherwise start
    // the set again.
    cardAnimation.removeAllListeners()
    cardAnimation.cancel()
  }

  // Assigns every lateinit view field; cardAnimation is set separately in attach.
  private fun bindViews(view: View) {
    upGlyph = view.findById(R.id.buyer_up_button)
    buyerLanguageButton = view.findById(R.id.buyer_language_button)
    transactionTotal = view.findById(R.id.transaction_total)
    transactionType = view.findById(R.id.transaction_type_text)
    card = view.findById(R.id.card)
    cardSlot = view.findById(R.id.card_slot)
    paymentTypeIcon = view.findById(R.id.payment_type_icon)
    paymentTypeText = view.findById(R.id.payment_type_text)
  }
}
