/*
 * Binds a receipt-delivery view to a stream of ReceiptInputScreen values, letting the buyer type
 * an email address or phone number and hand it to the screen state's callbacks. attach first looks
 * up the views, then subscribes to the screen stream three times: once for the first screen to
 * decide on phone-number scrubbing, once for changes in the merchant background image, and once,
 * combined with the buyer locale factory, to redraw texts, hints, input type and click handlers.
 * The screen seen by the background subscription is remembered so detach can cancel its pending
 * image request. Factory supplies the phone-number scrubber and the other dependencies.
 */
package com.squareup.checkoutflow.receipt.receiptinput

import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.address.CountryResources
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper
import com.squareup.checkoutflow.receipt.ReceiptTextHelper
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputScreen.ScreenState
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputScreen.ScreenState.EmailInput
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputScreen.ScreenState.SmsInput
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.glyph.GlyphTypeface
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.noho.NohoButton
import com.squareup.noho.NohoEditText
import com.squareup.payment.PaymentReceipt
import com.squareup.sdk.reader.api.R
import com.squareup.text.InsertingScrubber
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.OnMeasuredCallback
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.waitForMeasure
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.picasso.Callback
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler
import shadow.timber.log.Timber

/**
 * This screen allows the customer to input an email address or phone number to receive
 * the payment receipt.
 */
class ReceiptInputCoordinator private constructor(
  private val screen: Observable<Screen<ReceiptInputScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val scrubber: InsertingScrubber,
  private val tutorialCore: TutorialCore,
  private val receiptTextHelper: ReceiptTextHelper
) : Coordinator() {

  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var inputField: NohoEditText
  private lateinit var sendButton: NohoButton
  private lateinit var helperText: TextView
  private lateinit var merchantImage: ImageView
  private lateinit var receiptContent: View

  // Remember the current screen to clean up during detach.
  private var currentScreen: ReceiptInputScreen? = null

  override fun attach(view: View) {
    // This must run before the subscriptions below, because their callbacks read the lateinit view
    // fields, and reading one before assignment throws.
    bindViews(view)

    // Only the first screen is checked, so the scrubbing watcher is added at most once per attach,
    // and later changes of input mode neither add nor remove it.
    screen.firstElement().subscribeWith(view) {
      if (it.unwrapV2Screen.screenState is ScreenState.SmsInput) {
        inputField.addTextChangedListener(object : ScrubbingTextWatcher(scrubber, inputField) {})
      }
    }

    // The image is reloaded only when the request creator changes by equality, so repeated screens
    // with an equal creator skip both the reload and the update of currentScreen.
    screen
        .distinctUntilChanged { previous, current ->
          previous.unwrapV2Screen.requestCreator ==
              current.unwrapV2Screen.requestCreator
        }
        .subscribeWith(view) {
          currentScreen = it.unwrapV2Screen
          updateBackground(it.unwrapV2Screen.requestCreator)
        }

    // combineLatest emits only after both the locale factory and the screen have emitted, then
    // re-runs update whenever either one changes, so a locale change alone re-localizes all text.
    Observables.combineLatest(buyerLocaleOverride.localeOverrideFactory(), screen)
        .subscribeWith(view) {
          val (localeFactory, screen) = it
          update(
              localeFactory, screen.unwrapV2Screen, view
          )
        }
    tutorialCore.post("Shown ReceiptInputScreen")
  }

  override fun detach(view: View) {
    // If no screen with an image was seen yet, currentScreen is null and nothing is cancelled.
    currentScreen?.curatedImage?.cancelRequest(merchantImage)
  }

  /**
   * A null creator returns early and leaves the image view and backgrounds exactly as they were.
   */
  private fun updateBackground(requestCreator: RequestCreator?) {
    if (requestCreator == null) {
      return
    }

    merchantImage.visibility = View.VISIBLE

    // Loading waits until the image view has been measured, so the request runs against a view
    // with real width and height.
    merchantImage.waitForMeasure(object : OnMeasuredCallback {
      override fun onMeasured(
        view: View,
        width: Int,
        height: Int
      ) {
        requestCreator.into(merchantImage, object : Callback {
          // On success the content and action bar buttons become translucent or transparent so the
          // loaded image shows through; on error only a log line is written and the default
          // backgrounds stay.
          override fun onSuccess() {
            receiptContent.setBackgroundResource(R.color.buyer_flow_merchant_background_translucent)
            buyerActionBar.setButtonBackground(R.color.marin_transparent)
          }

          override fun onError() {
            Timber.d("Failed to load curated image")
          }
        })
      }
    })
  }

  /**
   * Runs on every combined emission and reinstalls the back, up and send handlers, each capturing
   * this emission's screenState so clicks reach the latest state.
   */
  private fun update(
    localeFactory: LocaleOverrideFactory,
    screen: ReceiptInputScreen,
    view: View
  ) {
    val screenState = screen.screenState

    view.setBackHandler { screenState.onExitInputClicked(Unit) }
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.BACK_ARROW) { screenState.onExitInputClicked(Unit) }
    updateTitleAndSubtitle(localeFactory, screen.headerState, screen.receipt)

    screen.displayName?.let {
      buyerActionBar.setTicketName(ViewString.TextString(it))
    }

    // Existing customer data takes the place of the localized default hint for the current mode.
    val inputHint = screenState.customerData ?: when (screenState) {
      is EmailInput -> localeFactory.res.getString(R.string.buyer_receipt_email_hint)
      is SmsInput -> localeFactory.res.getString(R.string.buyer_receipt_text_hint)
    }
    inputField.hint = inputHint

    val inputType = when (screenState) {
      is EmailInput -> TYPE_TEXT_VARIATION_EMAIL_ADDRESS
      is SmsInput -> TYPE_CLASS_PHONE
    }
    // Only the keyboard input type is changed here; the text already typed is kept.
    inputField.setRawInputType(inputType)

    sendButton.text = localeFactory.res.getString(R.string.buyer_receipt_send)
    sendButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        screenState.onSendClicked(inputField.text.toString().trim())
      }
    })

    // The disclaimer string is chosen by both the country code and the input mode.
    val disclaimerMessage = when (screenState) {
      is EmailInput -> localeFactory.res.getString(
          CountryResources.emailReceiptDisclaimerId(screen.countryCode)
      )
      is SmsInput -> localeFactory.res.getString(
          CountryResources.smsReceiptDisclaimerId(screen.countryCode)
      )
    }

    // If no text then do not take up space.
    if (!disclaimerMessage.isBlank()) {
      helperText.text = disclaimerMessage
    }
    // A blank disclaimer sets the helper view to GONE, leaving its previous text in place but
    // hidden.
    helperText.setVisibleOrGone(!disclaimerMessage.isBlank())
  }

  /**
   * Both strings are resolved with the locale factory's resources and money formatter, so they
   * follow the buyer's locale.
   */
  private fun updateTitleAndSubtitle(
    factory: LocaleOverrideFactory,
    headerState: ReceiptScreenDataHelper.HeaderState,
    receipt: PaymentReceipt
  ) {
    buyerActionBar.setTitle(
        receiptTextHelper.resolveTitle(factory.res, factory.moneyFormatter, receipt, headerState.titleState)
    )
    buyerActionBar.setSubtitle(
        receiptTextHelper.resolveSubtitle(factory.res, factory.moneyFormatter, receipt, headerState.subtitleState)
    )
  }

  private fun bindViews(view: View) {
    buyerActionBar = view.findById(R.id.buyer_action_bar)
    inputField = view.findById(R.id.input_field)
    sendButton = view.findById(R.id.confirm_button)
    helperText = view.findById(R.id.helper_text)
    merchantImage = view.findViewById(R.id.merchant_image)
    receiptContent = view.findViewById(R.id.receipt_content)
  }

  /**
   * Supplies the scrubber qualified for phone numbers, which attach applies only when the first
   * screen is in SMS mode.
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    @InsertingScrubber.PhoneNumber private val phoneNumberScrubber: InsertingScrubber,
    private val tutorialCore: TutorialCore,
    private val receiptTextHelper: ReceiptTextHelper
  ) {
    fun create(screens: Observable<Screen<ReceiptInputScreen, Unit>>): ReceiptInputCoordinator {
      return ReceiptInputCoordinator(
          screens, buyerLocaleOverride, phoneNumberScrubber, tutorialCore, receiptTextHelper
      )
    }
  }
}
