/*
 * Renders the SMS marketing coupon prompt that follows a sent receipt and sends the buyer's taps
 * back to the screen. attach binds every child view once, then combines the buyer locale override
 * stream with the screen stream, so an emission from either one re-runs update with the newest
 * pair. update rebuilds the action bar, the receipt-sent title, the coupon text, the two coupon
 * buttons and the language button from the screen. Each click calls a screen callback with Unit.
 * Factory holds the injected locale override, so callers only pass in the screen stream.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt

import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.AddCardState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.UpdateCustomerState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.UpdateCustomerState.AddCustomer
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.UpdateCustomerState.ViewCustomer
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.marketfont.MarketButton
import com.squareup.marketfont.MarketTextView
import com.squareup.phrase.Phrase
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.ViewString
import com.squareup.util.setVisibleOrGone
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import com.squareup.widgets.MessageView
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * The constructor is private, so instances are built only through Factory.
 */
class ReceiptSmsMarketingPromptCoordinator private constructor(
  private val screen: Observable<Screen<ReceiptSmsMarketingPromptScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : Coordinator() {

  /**
   * These lateinit fields are set in bindViews. attach calls bindViews before subscribing, so
   * update never reads a field before it is assigned.
   */
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var receiptSentTitle: TextView
  private lateinit var couponBusinessName: TextView
  private lateinit var couponValue: TextView
  private lateinit var couponReason: TextView
  private lateinit var disclaimer: MessageView
  private lateinit var declineButton: MarketButton
  private lateinit var acceptButton: MarketButton
  private lateinit var languageSelectionButton: MarketTextView

  override fun attach(view: View) {
    bindViews(view)

    // combineLatest emits only after both streams have emitted at least once. After that, a new
    // locale alone re-renders the last screen in the new language.
    Observables.combineLatest(buyerLocaleOverride.localeOverrideFactory(), screen)
        .subscribeWith(view) { (localeOverrideFactory, screen) ->
          update(localeOverrideFactory, screen.unwrapV2Screen, view)
        }
  }

  private fun update(
    localeOverrideFactory: LocaleOverrideFactory,
    screen: ReceiptSmsMarketingPromptScreen,
    view: View
  ) {
    // Most text in this screen comes from these locale-overridden resources, so it follows the
    // buyer's chosen language. The "new sale" label below uses the view context instead.
    val res = localeOverrideFactory.res

    // Back presses are consumed and do nothing on this screen.
    view.setBackHandler { /* Empty. */ }

    buyerActionBar.setUpLeftButton(
        ViewString.TextString(view.context.getString(R.string.new_sale)),
        command = { screen.onNewSaleClicked(Unit) })

    // When card saving is Hidden, the left glyph is hidden. When it is Showing, a SAVE_CARD glyph
    // calls that state's onAddCardSelected.
    when (val addCardState = screen.addCardState) {
      AddCardState.Hidden -> buyerActionBar.hideLeftGlyphButton()
      is AddCardState.Showing ->
        buyerActionBar.setLeftGlyphButton(GlyphTypeface.Glyph.SAVE_CARD) {
          addCardState.onAddCardSelected(Unit)
        }
    }

    buyerActionBar.hideTitle()
    buyerActionBar.hideSubtitle()

    // The right button shows either "add customer" or "view customer", each wired to its own
    // state's callback. It is hidden when the state is Hidden.
    when (val updateCustomerState = screen.updateCustomerState) {
      is AddCustomer -> {
        buyerActionBar.setUpRightButton(
            ViewString.ResourceString(R.string.buyer_receipt_add_customer)) {
          updateCustomerState.onAddCustomerSelected(Unit)
        }
      }
      is ViewCustomer -> {
        buyerActionBar.setUpRightButton(
            ViewString.ResourceString(R.string.buyer_receipt_view_customer)) {
          updateCustomerState.onViewCustomerSelected(Unit)
        }
      }
      is UpdateCustomerState.Hidden -> buyerActionBar.hideRightButton()
    }

    val couponInfo = screen.couponInfo

    // The one-character "X" is covered by an ImageSpan, so the check icon is drawn in its place,
    // aligned to the text baseline. The formatted "sent to" phrase then follows after a space,
    // with couponInfo.receiptDestination filling the "destination" key.
    receiptSentTitle.text = SpannableStringBuilder().apply {
      append(
          "X",
          ImageSpan(
          view.context,
          R.drawable.circle_filled_check_24,
          DynamicDrawableSpan.ALIGN_BASELINE),
          0
      )
      append(
          " " + Phrase.from(res.getString(R.string.sms_marketing_receipt_sent_to))
          .put("destination", couponInfo.receiptDestination).format().toString()
      )
    }

    // Coupon text is copied from the screen as it is, with no locale formatting here.
    couponBusinessName.text = screen.businessName
    couponValue.text = couponInfo.discount
    couponReason.text = couponInfo.discountReason
    disclaimer.text = couponInfo.couponTerms

    declineButton.text = res.getString(R.string.sms_marketing_no_thanks)
    // Each update replaces the listener, so a click always reaches the callbacks of the latest
    // screen.
    declineButton.setOnClickListener(Debouncers.debounce { screen.onDeclineCouponClicked(Unit) })

    acceptButton.text = res.getString(R.string.sms_marketing_sign_up)
    acceptButton.setOnClickListener(Debouncers.debounce { screen.onAcceptCouponClicked(Unit) })

    // Visibility is set before the when below. In the else case the button is gone, so its old
    // text and listener are left in place.
    languageSelectionButton.setVisibleOrGone(
        screen.buyerLanguageState is ReceiptSelectionScreen.BuyerLanguageState.Showing)

    when (val state = screen.buyerLanguageState) {
      is ReceiptSelectionScreen.BuyerLanguageState.Showing -> {
        languageSelectionButton.apply {
          text = localeOverrideFactory.localeFormatter.displayLanguage()

          // The flag drawable is put on the start side, which is the left in left-to-right layouts
          // and the right in right-to-left ones.
          setCompoundDrawablesRelativeWithIntrinsicBounds(
              res.getDrawable(R.drawable.language_flag), null, null, null
          )

          setOnClickListener(Debouncers.debounce { state.onBuyerLanguageSelected(Unit) })
        }
      }
      else -> Unit
    }
  }

  /**
   * Runs once per attach. Each id here must exist in the attached layout.
   */
  private fun bindViews(view: View) {
    buyerActionBar = view.findViewById(R.id.buyer_action_bar)
    receiptSentTitle = view.findViewById(R.id.sms_marketing_title)
    couponBusinessName = view.findViewById(R.id.coupon_business_name)
    couponValue = view.findViewById(R.id.coupon_value)
    couponReason = view.findViewById(R.id.coupon_reason)
    disclaimer = view.findViewById(R.id.sms_marketing_disclaimer)
    declineButton = view.findViewById(R.id.sms_marketing_decline_button)
    acceptButton = view.findViewById(R.id.sms_marketing_accept_button)
    languageSelectionButton = view.findViewById(R.id.switch_language_button)
  }

  /**
   * Injected with the buyer locale override. Each create call returns a new coordinator for the
   * given screen stream.
   */
  class Factory @Inject constructor(private val buyerLocaleOverride: BuyerLocaleOverride) {
    fun create(screens: Observable<Screen<ReceiptSmsMarketingPromptScreen, Unit>>): ReceiptSmsMarketingPromptCoordinator =
      ReceiptSmsMarketingPromptCoordinator(screens, buyerLocaleOverride)
  }
}
