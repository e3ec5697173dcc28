/*
 * Drives a buyer-facing receipt choice view from a stream of receipt-selection screens. On attach
 * it caches view references and starts two subscriptions tied to the view's lifetime. One loads
 * the screen's merchant image only when its image request changes, and turns the content and
 * button backgrounds see-through once the load succeeds. The other pairs each screen with the
 * current buyer locale override and redraws the action bar, call to action, receipt buttons,
 * disclaimer and language button. Clicks pass Unit to callbacks held in the screen's state
 * objects, and the nested Factory supplies the injected collaborators so callers only provide the
 * screen stream.
 */
package com.squareup.checkoutflow.receipt.receiptselection

import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import com.squareup.CountryCode
import com.squareup.address.CountryResources.generalReceiptDisclaimerId
import com.squareup.address.CountryResources.noReceiptId
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState
import com.squareup.checkoutflow.receipt.ReceiptTextHelper
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.BuyerLanguageState.Showing
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.CallToActionState.RECEIPT_PROMPT
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.CallToActionState.REMOVE_CARD
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState.EmailState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState.FormalPaperState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState.PaperState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState.SmsState
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface.Glyph.SAVE_CARD
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.marketfont.MarketTextView
import com.squareup.payment.PaymentReceipt
import com.squareup.sdk.reader.api.R
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.BuyerActionContainer
import com.squareup.ui.buyer.BuyerActionContainer.PrimaryButtonInfo
import com.squareup.ui.buyer.BuyerActionContainer.SecondaryButtonInfo
import com.squareup.ui.buyer.BuyerActionContainer.TitleSize
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.OnMeasuredCallback
import com.squareup.util.Res
import com.squareup.util.ViewString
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
 * Coordinates menus for emailing, texting, or printing receipts.
 */
class ReceiptSelectionCoordinator private constructor(
  private val screen: Observable<Screen<ReceiptSelectionScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val tutorialCore: TutorialCore,
  private val receiptTextHelper: ReceiptTextHelper
) : Coordinator() {

  /**
   * These are assigned in bindViews, which attach calls before subscribing, so every subscriber
   * and detach can rely on them being set.
   */
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var buyerActionContainer: BuyerActionContainer
  private lateinit var languageSelectionButton: MarketTextView
  private lateinit var merchantImage: ImageView
  private lateinit var receiptContent: View

  // Latest screen, kept so its curated image request can be cancelled on detach.
  private var currentScreen: ReceiptSelectionScreen? = null

  /**
   * bindViews must run first because both subscriptions below write to the lateinit views.
   */
  override fun attach(view: View) {
    bindViews(view)

    // The comparator lets a screen through only when its requestCreator differs by == from the
    // previous one, and the first screen always passes, so re-emitted screens with the same
    // request do not restart the image load.
    screen
        .distinctUntilChanged { one, other ->
          val firstCurate = one.unwrapV2Screen.requestCreator
          val secondCurate = other.unwrapV2Screen.requestCreator
          firstCurate == secondCurate
        }
        .subscribeWith(view) {
          // Stored so detach can cancel the pending image load for the most recent screen.
          currentScreen = it.unwrapV2Screen
          updateBackground(it.unwrapV2Screen.requestCreator)
        }

    // combineLatest waits until both the locale factory and the screen stream have emitted, then
    // redraws on every emission from either, so a language change re-renders the latest screen.
    Observables
        .combineLatest(buyerLocaleOverride.localeOverrideFactory(), screen)
        .subscribeWith(view) { (localeOverrideFactory, screen) ->
          update(localeOverrideFactory, screen.unwrapV2Screen, view)
        }

    // Posted on each attach, including re-attaches of the same coordinator.
    tutorialCore.post("Shown ReceiptSelectionScreen")
  }

  override fun detach(view: View) {
    // If no screen has arrived yet, currentScreen is null and nothing is cancelled.
    currentScreen?.curatedImage?.cancelRequest(merchantImage)
  }

  /**
   * A null request returns without changes, so an image already showing stays visible and the
   * backgrounds keep their last state.
   */
  private fun updateBackground(requestCreator: RequestCreator?) {
    requestCreator?.let {
      merchantImage.visibility = VISIBLE
      // The load waits until the image view has been measured; the measured width and height are
      // not used here.
      merchantImage.waitForMeasure(
          object : OnMeasuredCallback {
            override fun onMeasured(
              view: View,
              width: Int,
              height: Int
            ) {
              it.into(merchantImage, object : Callback {
                // The backgrounds change only after the image arrives, so the image shows through
                // the translucent content and transparent buttons.
                override fun onSuccess() {
                  receiptContent.setBackgroundResource(R.color.buyer_flow_merchant_background_translucent)
                  buyerActionBar.setButtonBackground(R.color.marin_transparent)
                  languageSelectionButton.setBackgroundResource(R.color.marin_transparent)
                }

                // On failure the message is only logged and the backgrounds keep their defaults.
                override fun onError() {
                  Timber.d("Failed to load curated image")
                }
              })
            }
          })
    }
  }

  private fun update(
    localeOverrideFactory: LocaleOverrideFactory,
    screen: ReceiptSelectionScreen,
    view: View
  ) {
    // Buyer-facing text comes from this locale-aware res, while the left action bar label below
    // uses view.context strings.
    val res = localeOverrideFactory.res

    // Disable the hardware back button.
    view.setBackHandler {}

    // Only the label changes with isPaymentComplete; both labels call onNewSaleClicked.
    val buttonText = if (screen.isPaymentComplete) {
      ViewString.TextString(
          view.context.getString(R.string.new_sale)
      )
    } else {
      ViewString.TextString(
          view.context.getString(R.string.continue_label)
      )
    }

    buyerActionBar.setUpLeftButton(buttonText) {
      screen.onNewSaleClicked(Unit)
    }

    updateTitleAndSubtitle(localeOverrideFactory, screen.headerState, screen.receipt)

    // Update the optional add card button in the left hand side of the action bar.
    when (val addCardState = screen.addCardState) {
      // Showing carries the callback, so its button is rebuilt on each update to invoke the
      // current state's handler.
      ReceiptSelectionScreen.AddCardState.Hidden -> buyerActionBar.hideLeftGlyphButton()
      is ReceiptSelectionScreen.AddCardState.Showing -> {
        buyerActionBar.setLeftGlyphButton(SAVE_CARD) {
          addCardState.onAddCardSelected(
              Unit
          )
        }
      }
    }

    // Update the ticket name.
    screen.displayName?.let { name ->
      buyerActionBar.setTicketName(ViewString.TextString(name))
    }

    // Update the optional add/view customer button in the right hand side of the action bar.
    when (screen.updateCustomerState) {
      is ReceiptSelectionScreen.UpdateCustomerState.AddCustomer -> {
        // A null displayName above leaves whatever ticket name was set earlier. Each customer
        // state either installs a button bound to its own callback or hides the right button.
        buyerActionBar.setUpRightButton(ViewString.ResourceString(R.string.buyer_receipt_add_customer)) {
          (screen.updateCustomerState as ReceiptSelectionScreen.UpdateCustomerState.AddCustomer).onAddCustomerSelected(
              Unit
          )
        }
      }
      is ReceiptSelectionScreen.UpdateCustomerState.ViewCustomer -> {
        buyerActionBar.setUpRightButton(
            ViewString.ResourceString(R.string.buyer_receipt_view_customer)
        ) {
          (screen.updateCustomerState as ReceiptSelectionScreen.UpdateCustomerState.ViewCustomer).onViewCustomerSelected(
              Unit
          )
        }
      }
      is ReceiptSelectionScreen.UpdateCustomerState.Hidden -> buyerActionBar.hideRightButton()
    }

    // Call to action
    val callToAction = when (screen.callToActionState) {
      // The when covers both call-to-action values, so the resource id is always assigned.
      REMOVE_CARD -> R.string.please_remove_card_title
      RECEIPT_PROMPT -> R.string.buyer_send_receipt_subtitle
    }
    buyerActionContainer.setCallToAction(
        ViewString.TextString(res.getString(callToAction))
    )

    // Primary and secondary options
    val primaryOptions = createPrimaryActionOptions(screen.receiptOptionsState, res)
    // The country code chooses the wording of the trailing "No Receipt" option.
    val secondaryOptions =
      createSecondaryActionOptions(screen.receiptOptionsState, res, screen.countryCode, screen)

    val config = BuyerActionContainer.Config(
        primaryOptions,
        secondaryOptions
    )
    // Setting a new config replaces the whole button set on every update.
    buyerActionContainer.config = config

    // Helper text
    val disclaimer = res.getString(generalReceiptDisclaimerId(screen.countryCode))
    // A country whose disclaimer resource is blank gets the helper text hidden, not an empty line.
    if (disclaimer.isNotBlank()) {
      buyerActionContainer.setHelperText(ViewString.TextString(disclaimer))
    } else {
      buyerActionContainer.hideHelperText()
    }

    // When the state is not Showing, the button is gone and the let block is skipped, so its
    // previous text and listener remain set.
    languageSelectionButton.setVisibleOrGone(screen.buyerLanguageState is Showing)
    (screen.buyerLanguageState as? Showing)?.let { buyerLanguageState ->
      languageSelectionButton.text = localeOverrideFactory.localeFormatter.displayLanguage()
      languageSelectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
          res.getDrawable(R.drawable.language_flag), null, null, null
      )
      // The listener is wrapped by Debouncers so that rapid repeated taps are collapsed.
      languageSelectionButton.setOnClickListener(Debouncers.debounce(View.OnClickListener {
        buyerLanguageState.onBuyerLanguageSelected(Unit)
      }))
    }
  }

  /**
   * receiptTextHelper resolves the title and subtitle from the receipt using the locale-aware res
   * and money formatter.
   */
  private fun updateTitleAndSubtitle(
    factory: LocaleOverrideFactory,
    state: HeaderState,
    receipt: PaymentReceipt
  ) {
    buyerActionBar.setTitle(
        receiptTextHelper.resolveTitle(
            factory.res, factory.moneyFormatter, receipt, state.titleState
        )
    )
    buyerActionBar.setSubtitle(
        receiptTextHelper.resolveSubtitle(
            factory.res, factory.moneyFormatter, receipt, state.subtitleState
        )
    )
  }

  private fun createPrimaryActionOptions(
    receiptOptionsState: ReceiptOptionsState,
    res: Res
  ): List<PrimaryButtonInfo> {
    val list = mutableListOf<PrimaryButtonInfo>()
    // The cast requires email to be enabled; any other email state throws ClassCastException.
    val emailState = receiptOptionsState.emailState as EmailState.EmailEnabled
    // Email is always first, then text and print when enabled; for example SMS disabled and paper
    // enabled gives [Email, Print]. Email and text show the customer's address or number as a
    // subtitle when known.
    list.add(
        PrimaryButtonInfo(
            ViewString.TextString(res.getString(R.string.buyer_receipt_email)),
            { emailState.onEmailSelected(Unit) },
            emailState.emailForCustomer?.let(ViewString::TextString),
            TitleSize.Small
        )
    )
    val smsState = receiptOptionsState.smsState
    if (smsState is SmsState.SmsEnabled) {
      list.add(
          PrimaryButtonInfo(
              ViewString.TextString(res.getString(R.string.buyer_receipt_text)),
              { smsState.onSmsSelected(Unit) },
              smsState.smsForCustomer?.let(ViewString::TextString),
              TitleSize.Small
          )
      )
    }
    val paperState = receiptOptionsState.paperState
    if (paperState is PaperState.PaperEnabled) {
      list.add(
          PrimaryButtonInfo(
              ViewString.TextString(res.getString(R.string.buyer_receipt_print)),
              { paperState.onPaperSelected(Unit) },
              null,
              TitleSize.Small
          )
      )
    }
    return list
  }

  /**
   * For example, with formal paper disabled the result is a single "No Receipt" entry.
   */
  private fun createSecondaryActionOptions(
    receiptOptionsState: ReceiptOptionsState,
    res: Res,
    countryCode: CountryCode,
    screen: ReceiptSelectionScreen
  ): List<SecondaryButtonInfo> {
    // The formal print option, when enabled, always comes before the decline option.
    return mutableListOf<SecondaryButtonInfo>().apply {
      val formalPaperState = receiptOptionsState.formalPaperState
      if (formalPaperState is FormalPaperState.FormalPaperEnabled) {
        add(
            SecondaryButtonInfo(
                ViewString.TextString(res.getString(R.string.buyer_receipt_print_formal)),
                { formalPaperState.onFormalPaperSelected(Unit) }
            )
        )
      }
      // Add the "No Receipt" button here so it is the last option in the secondary section.
      add(
          SecondaryButtonInfo(
              ViewString.TextString(res.getText(noReceiptId(countryCode))),
              { screen.onDeclineReceiptClicked(Unit) }
          )
      )
    }
  }

  /**
   * The ids must exist in the inflated layout, since each result is assigned to a non-null
   * lateinit property.
   */
  private fun bindViews(view: View) {
    buyerActionBar = view.findViewById(R.id.buyer_action_bar)
    buyerActionContainer = view.findViewById(R.id.buyer_action_container)
    languageSelectionButton = view.findViewById(R.id.switch_language_button)
    merchantImage = view.findViewById(R.id.merchant_image)
    receiptContent = view.findViewById(R.id.receipt_content)
  }

  /**
   * Holds the injected dependencies so each screen stream can get its own coordinator.
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val tutorialCore: TutorialCore,
    private val receiptTextHelper: ReceiptTextHelper
  ) {
    /**
     * Each call returns a new coordinator bound to the given stream.
     */
    fun create(screens: Observable<Screen<ReceiptSelectionScreen, Unit>>) = ReceiptSelectionCoordinator(
        screens, buyerLocaleOverride, tutorialCore, receiptTextHelper
    )
  }
}
