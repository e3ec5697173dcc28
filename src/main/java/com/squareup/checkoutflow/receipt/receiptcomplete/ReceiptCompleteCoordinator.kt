/*
 * Drives the buyer-facing receipt-complete screen from a stream of screens. On attach the
 * coordinator binds its views and then makes two subscriptions to that stream. The first fires
 * only when the merchant image request changes: it loads the background image and records the
 * screen in `currentScreen`. The second pairs every screen with the latest buyer locale and
 * redraws the action bar, title, message, language button and tap-to-finish handling. `detach`
 * uses the recorded screen to cancel any pending image load, and `Factory` supplies the injected
 * collaborators.
 */
package com.squareup.checkoutflow.receipt.receiptcomplete

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.checkoutflow.receipt.ReceiptResult
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.NoSmsMarketing
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.SmsMarketingAccepted
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult.SmsMarketingDeclined
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper
import com.squareup.checkoutflow.receipt.ReceiptTextHelper
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.AddCardState.Showing
import com.squareup.checkoutflow.receipttutorial.ReceiptTutorial
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface
import com.squareup.glyph.SquareGlyphView
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.marketfont.MarketTextView
import com.squareup.payment.PaymentReceipt
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.OnMeasuredCallback
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.waitForMeasure
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import com.squareup.widgets.MessageView
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.picasso.Callback
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler
import shadow.timber.log.Timber
import com.squareup.sdk.reader.api.R

/**
 * The constructor is private, so instances come only from `Factory.create`, which adds the screen
 * stream to the injected helpers.
 */
class ReceiptCompleteCoordinator private constructor(
  private val screen: Observable<Screen<ReceiptCompleteScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val tutorialPresenter: ReceiptTutorial,
  private val tutorialCore: TutorialCore,
  private val receiptTextHelper: ReceiptTextHelper
) : Coordinator() {
  /**
   * These lateinit views are assigned in `bindViews`, which `attach` calls before either
   * subscription is made, so no subscriber can read them unassigned.
   */
  private lateinit var glyphTitle: TextView
  private lateinit var glyphMessage: MessageView
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var merchantImage: ImageView
  private lateinit var receiptContent: View
  private lateinit var languageSelectionButton: MarketTextView

  /**
   * Holds the last screen that passed the request-creator filter, not every screen. It stays null
   * until the first emission, and then `detach` does nothing.
   */
  private var currentScreen: ReceiptCompleteScreen? = null

  override fun attach(view: View) {
    bindViews(view)
    // Compares successive screens only by their `requestCreator`. For example, if two screens
    // differ in receipt selection but share one request creator, the second is dropped here, so
    // the image is not reloaded.
    val updateCohabitatingDelegates = screen
        .distinctUntilChanged { old, new ->
          val oldRequestCreator = old.unwrapV2Screen.requestCreator
          val newRequestCreator = new.unwrapV2Screen.requestCreator
          oldRequestCreator == newRequestCreator
        }

    updateCohabitatingDelegates.subscribeWith(view) {
      currentScreen = it.unwrapV2Screen
      updateBackground(it.unwrapV2Screen.requestCreator)
    }

    // Re-runs whenever either source emits. A buyer language change alone therefore redraws every
    // text with the new locale's resources, and it also posts the tutorial event and
    // `onShowingThanks` again.
    Observables.combineLatest(buyerLocaleOverride.localeOverrideFactory(), screen)
        .subscribeWith(view) { (localeOverrideFactory, v2Screen) ->
          tutorialCore.post(
              "Shown ReceiptCompleteScreen",
              v2Screen.unwrapV2Screen.isPaymentComplete
          )
          tutorialPresenter.onShowingThanks()
          update(localeOverrideFactory, v2Screen.unwrapV2Screen, view)
        }
  }

  override fun detach(view: View) {
    // The safe call skips cancelling when no screen has reached `currentScreen` or the screen has
    // no curated image.
    currentScreen?.curatedImage?.cancelRequest(merchantImage)
  }

  /**
   * A null request creator leaves the merchant image's visibility and the backgrounds unchanged.
   */
  private fun updateBackground(requestCreator: RequestCreator?) {
    if (requestCreator != null) {
      merchantImage.visibility = View.VISIBLE
      // The load starts only after the image view has been measured, so it has its laid-out width
      // and height when the request targets it.
      merchantImage.waitForMeasure(object : OnMeasuredCallback {
        override fun onMeasured(
          view: View,
          width: Int,
          height: Int
        ) {
          requestCreator.into(merchantImage,
              object : Callback {
                override fun onSuccess() {
                  // Once the merchant image has loaded, make the backgrounds over it see-through.
                  receiptContent.setBackgroundResource(
                      R.color.buyer_flow_merchant_background_translucent)
                  buyerActionBar.setButtonBackground(R.color.marin_transparent)
                  languageSelectionButton.setBackgroundResource(R.color.marin_transparent)
                }

                // On failure the content, action bar and language backgrounds keep their opaque
                // colors; the error is only logged.
                override fun onError() {
                  Timber.d("Failed to load curated image")
                }
              })
        }
      })
    }
  }

  /**
   * Rewrites the views from one screen. Text comes from the locale-specific `res`, except the left
   * button label, which is read from the view's own context.
   */
  private fun update(
    localeOverrideFactory: LocaleOverrideFactory,
    screen: ReceiptCompleteScreen,
    view: View
  ) {
    val res = localeOverrideFactory.res
    // Registers an empty back handler, so pressing back on this screen runs no action here.
    setBackHandler(view) {}

    // A complete payment labels the left button "new sale"; otherwise it reads "continue". Either
    // way the click calls `onNewSaleClicked`.
    val newSaleText: CharSequence =
      view.context.getString(if (screen.isPaymentComplete) R.string.new_sale else R.string
          .continue_label)
    val str = ViewString.TextString(newSaleText)
    buyerActionBar.setUpLeftButton(str) {
      screen.onNewSaleClicked(Unit)
    }

    updateTitleAndSubtitle(localeOverrideFactory, screen.headerState, screen.receipt)

    when (val addCardState = screen.addCardState) {
      ReceiptSelectionScreen.AddCardState.Hidden -> buyerActionBar.hideLeftGlyphButton()
      is Showing -> {
        buyerActionBar.setLeftGlyphButton(GlyphTypeface.Glyph.SAVE_CARD) {
          addCardState.onAddCardSelected(Unit)
        }
      }
    }

    // When `displayName` is null, no ticket name is set and whatever the action bar already shows
    // stays.
    screen.displayName?.let { buyerActionBar.setTicketName(ViewString.TextString(it)) }

    when (screen.updateCustomerState) {
      is ReceiptSelectionScreen.UpdateCustomerState.AddCustomer -> {
        buyerActionBar.setUpRightButton(ViewString.ResourceString(R.string.buyer_receipt_add_customer)) {
          screen.updateCustomerState
              .onAddCustomerSelected(Unit)
        }
      }
      is ReceiptSelectionScreen.UpdateCustomerState.ViewCustomer -> {
        buyerActionBar.setUpRightButton(ViewString.ResourceString(R.string.buyer_receipt_view_customer)) {
          screen.updateCustomerState
              .onViewCustomerSelected(Unit)
        }
      }
      is ReceiptSelectionScreen.UpdateCustomerState.Hidden -> {
        buyerActionBar.hideRightButton()
      }
    }

    // The title follows the buyer's receipt choice. For example, a digital receipt with
    // `NoSmsMarketing` shows the "sent" title with the destination value as a visible message. The
    // decline, paper and declined-marketing branches set only the title and leave the message view
    // as it was.
    when (val receiptSelection = screen.receiptSelection) {
      ReceiptResult.ReceiptSelection.DeclineReceipt -> glyphTitle.text =
          res.getString(R.string.buyer_send_receipt_title)
      ReceiptResult.ReceiptSelection.PaperReceipt -> glyphTitle.text =
          res.getString(R.string.buyer_receipt_printed)
      is ReceiptResult.ReceiptSelection.DigitalReceipt -> {
        when (receiptSelection.smsMarketingResult) {
          NoSmsMarketing -> {
            glyphTitle.text = res.getString(R.string.buyer_receipt_sent)
            glyphMessage.text = receiptSelection.digitalDestination.destinationValue
            glyphMessage.visibility = View.VISIBLE
          }
          SmsMarketingDeclined -> {
            glyphTitle.text = res.getString(R.string.sms_marketing_transaction_complete)
          }
          SmsMarketingAccepted -> {
            glyphTitle.text = res.getString(R.string.sms_marketing_youre_all_set)
            glyphMessage.text = res.getString(R.string.sms_marketing_check_your_texts)
            glyphMessage.visibility = View.VISIBLE
          }
        }
      }
    }

    // Visibility is set before the branch below, so a non-showing state hides the button without
    // touching its text, icon or listener.
    languageSelectionButton.setVisibleOrGone(
        screen.buyerLanguageState is ReceiptSelectionScreen.BuyerLanguageState.Showing
    )
    when (val buyerLanguageState = screen.buyerLanguageState) {
      is ReceiptSelectionScreen.BuyerLanguageState.Showing -> {
        languageSelectionButton.text =
          localeOverrideFactory.localeFormatter.displayLanguage()
        languageSelectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            res.getDrawable(R.drawable.language_flag),
            null, null, null
        )
        // The listener is wrapped in a debouncer so rapid repeated taps do not call
        // `onBuyerLanguageSelected` several times.
        languageSelectionButton.setOnClickListener(
            Debouncers.debounce(View.OnClickListener { buyerLanguageState.onBuyerLanguageSelected(Unit) })
        )
      }
      else -> Unit
    }

    // Only the `Enabled` state changes the content view. It becomes clickable, and a debounced tap
    // calls `onScreenClickedToFinish`. Any other state leaves the clickability and listener as
    // they were.
    when (val clickAnywhereState = screen.clickAnywhereState) {
      is ReceiptCompleteScreen.ClickAnywhereState.Enabled -> {
        receiptContent.isClickable = true
        receiptContent.setOnClickListener(
            Debouncers.debounce(View.OnClickListener { clickAnywhereState.onScreenClickedToFinish(Unit) })
        )
      }
      else -> Unit
    }
  }

  /**
   * Title and subtitle are both resolved through `ReceiptTextHelper` with the locale's resources
   * and money formatter. The title result is cast to `ViewString` before being passed to the
   * action bar.
   */
  private fun updateTitleAndSubtitle(
    localeOverrideFactory: LocaleOverrideFactory,
    state: ReceiptScreenDataHelper.HeaderState,
    payment: PaymentReceipt
  ) {
    buyerActionBar.setTitle(receiptTextHelper.resolveTitle(
        localeOverrideFactory.res, localeOverrideFactory.moneyFormatter,
        payment, state.titleState
    ) as ViewString)

    buyerActionBar.setSubtitle(receiptTextHelper.resolveSubtitle(
        localeOverrideFactory.res, localeOverrideFactory.moneyFormatter, payment,
        state.subtitleState
    ))
  }

  /**
   * Looks up the screen's views and fills the glyph container with a freshly inflated circle-check
   * glyph. Each call appends one more glyph view to that container.
   */
  private fun bindViews(view: View) {
    buyerActionBar = view.findById(R.id.buyer_action_bar)
    glyphTitle = view.findById(R.id.glyph_title)
    glyphMessage = view.findById(R.id.glyph_message)
    merchantImage = view.findViewById(R.id.merchant_image)
    receiptContent = view.findViewById(R.id.receipt_content)
    languageSelectionButton = view.findViewById(R.id.switch_language_button)
    val authGlyphView: SquareGlyphView = View.inflate(
        view.context, R.layout.auth_glyph_view,
        null
    ) as SquareGlyphView
    authGlyphView.setGlyph(GlyphTypeface.Glyph.CIRCLE_CHECK)
    val glyphContainer = view.findById<View>(R.id.glyph_container) as ViewGroup
    glyphContainer.addView(authGlyphView)
  }

  /**
   * Holds the injected collaborators so callers only supply the screen stream when creating a
   * coordinator.
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val tutorialPresenter: ReceiptTutorial,
    private val tutorialCore: TutorialCore,
    private val receiptTextHelper: ReceiptTextHelper
  ) {
    fun create(screens: Observable<Screen<ReceiptCompleteScreen, Unit>>): ReceiptCompleteCoordinator =
      ReceiptCompleteCoordinator(
          screens, buyerLocaleOverride, tutorialPresenter, tutorialCore,
          receiptTextHelper
      )
  }
}
