/*
 * Defines what a payment method screen needs: helpers that pair a card screen with a sheet or
 * dialog layer, a guarded screen factory, the events a screen sends back, and the data it renders.
 * ScreenData gathers amounts, split-tender state, tender buttons and prompt text. TextData
 * resolves its own display string from a Res, preferring a server string over a resource phrase.
 * Callers build ScreenData and pass it with a matching key to createScreen, then receive Event
 * objects through the WorkflowInput.
 */
package com.squareup.tenderpayment

import android.view.View
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.PosLayering.DIALOG
import com.squareup.container.PosLayering.SHEET
import com.squareup.fsm.SideEffect
import com.squareup.marketfont.MarketFont
import com.squareup.payment.CardOptionEnabled
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.common.Money
import com.squareup.util.Res
import com.squareup.util.isEmpty
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

object SelectMethod {
  @JvmStatic
  fun sheetStack(
    card: Screen<*, *>,
    sheet: Screen<*, *>
  ): Map<PosLayering, Screen<*, *>> = PosLayering.partial(CARD to card, SHEET to sheet)

  /**
   * Same as sheetStack, but the second screen goes on the DIALOG layer.
   */
  @JvmStatic
  fun dialogStack(
    card: Screen<*, *>,
    dialog: Screen<*, *>
  ): Map<PosLayering, Screen<*, *>> = PosLayering.partial(CARD to card, DIALOG to dialog)

  /**
   * Builds a screen for [key] from [screenData]; fails if [key] is not a select method screen key.
   */
  @JvmStatic
  fun createScreen(
    key: Screen.Key<ScreenData, Event>,
    screenData: ScreenData,
    workflow: WorkflowInput<Event>
  ): Screen<ScreenData, Event> {
    // check throws IllegalStateException with this message when SelectMethodScreenKeys rejects the
    // key, so no Screen is built for a foreign key.
    check(SelectMethodScreenKeys.matchesSelectMethodScreenKey(key)) {
      "Expected valid key, not $key"
    }
    return Screen(key, screenData, workflow)
  }

  /**
   * Singleton objects mark actions with no payload. The plain classes compare by identity, while
   * TenderOptionSelection, a data class, equals any other selection with the same key.
   */
  sealed class Event {
    object BackPressed : Event()
    object CashSelected : Event()
    object CardSelected : Event()
    object GiftCardSelected : Event()
    class OtherTenderSelected(val tender: TenderSettings.Tender, val tenderName: String) :
        Event()
    object ThirdPartyCardSelected : Event()
    object InvoiceSelected : Event()
    object CardOnFileSelected : Event()

    object AddGiftCardSelected : Event()
    class ConfirmChargeCardOnFile(
      val tenderedAmount: Money,
      val instrumentToken: String,
      val cardNameAndNumber: String
    ) : Event()

    class QuickCashTenderReceived(val tenderedAmount: Money) : Event()

    object SecondaryTendersSelected : Event()

    object SplitTender : Event()
    object ReenableContactlessClicked : Event()

    class RecordFullyCompedPayment(val amount: Money) : Event()
    object ContactlessSelected : Event()

    /** Selection of the tender option identified by [tenderOption]. */
    data class TenderOptionSelection(val tenderOption: TenderOption.TenderOptionKey) : Event()
  }

  class ScreenData(
    amountDue: Money,
    totalAmountDue: Money,
    isSplitTenderPayment: Boolean,
    splitTenderButtonLabel: TextData,
    isPaymentInCardRange: Boolean,
    isPaymentInGiftCardRange: Boolean,
    splitTenderState: SplitTenderState,
    primaryTenderViewData: List<TenderViewData>,
    secondaryTenderViewData: List<TenderViewData>,
    actionablePromptText: TextData,
    paymentPromptText: TextData,
    quickCashOptions: List<Money>,
    creditCardOptions: List<CardOnFileSummary>,
    giftCardOptions: List<CardOnFileSummary>,
    isTablet: Boolean,
    disableQuickCashOptions: Boolean,
    toastData: ToastData,
    currentSplitNumber: Long,
    totalSplits: Long,
    private val cardOption: CardOptionEnabled
  ) {
    @JvmField val amountDue = amountDue
    @JvmField val totalAmountDue = totalAmountDue
    @JvmField val isSplitTenderPayment = isSplitTenderPayment
    @JvmField val splitTenderButtonLabel = splitTenderButtonLabel
    @JvmField val isPaymentInCardRange = isPaymentInCardRange
    @JvmField val isPaymentInGiftCardRange = isPaymentInGiftCardRange
    @JvmField val splitTenderState = splitTenderState
    @JvmField val primaryTenderViewData = primaryTenderViewData
    @JvmField val secondaryTenderViewData = secondaryTenderViewData
    @JvmField val actionablePromptText = actionablePromptText
    @JvmField val paymentPromptText = paymentPromptText
    @JvmField val isTablet = isTablet
    @JvmField val disableQuickCashOptions = disableQuickCashOptions
    @JvmField val toastData = toastData
    @JvmField val currentSplitNumber = currentSplitNumber
    @JvmField val totalSplits = totalSplits
    /**
     * toList makes a fresh copy, so later changes to the caller's mutable lists do not reach these
     * three fields; the two tender view data lists are kept as passed.
     */
    @JvmField val quickCashOptions = quickCashOptions.toList()
    @JvmField val creditCardOptions = creditCardOptions.toList()
    @JvmField val giftCardOptions = giftCardOptions.toList()

    /**
     * Recomputed on each read; for example, an AboveMax cardOption yields the "above max card
     * amount" string.
     */
    val primaryTutorialString: String
      get() = getTutorialString(cardOption)

    private fun getTutorialString(cardOption: CardOptionEnabled): String {
      // There is no else branch, so this expression compiles only while the three branches cover
      // every CardOptionEnabled case.
      return when (cardOption) {
        is CardOptionEnabled.ShouldBeEnabled -> "Shown SelectMethodScreen"
        is CardOptionEnabled.ShouldBeDisabled.AboveMax -> "Shown SelectMethodScreen, above max card amount"
        is CardOptionEnabled.ShouldBeDisabled.BelowMin -> "Shown SelectMethodScreen, below min card amount"
      }
    }
  }

  enum class SplitTenderState {
    HIDDEN, DISABLED, NORMAL
  }

  /**
   * State of one tender button. The three Boolean flags mark it as a card-on-file, quick-cash or
   * gift-card-on-file entry, and action may be null.
   */
  class TenderViewData(
    enabled: Boolean,
    title: TextData,
    action: SideEffect?,
    creditCardOnFileTender: Boolean,
    quickCashTender: Boolean,
    giftCardsOnFileTender: Boolean
  ) {
    @JvmField val enabled = enabled
    @JvmField val title = title
    @JvmField val action = action
    @JvmField val creditCardOnFileTender = creditCardOnFileTender
    @JvmField val quickCashTender = quickCashTender
    @JvmField val giftCardsOnFileTender = giftCardsOnFileTender
  }

  class TextData(
    phraseId: Int,
    replacementString: String?,
    placeHolder: String?,
    @JvmField val color: Int,
    @JvmField val weight: MarketFont.Weight,
    @JvmField val visibility: Int,
    @JvmField val action: SideEffect?,
    @JvmField val enabled: Boolean,
    @JvmField val serverDrivenString: String?
  ) {
    @JvmField val phraseId = phraseId
    @JvmField val replacementString = replacementString
    @JvmField val placeHolder = placeHolder

    /**
     * Fills in the styling defaults: color 0, DEFAULT weight, visibility 0 (the value of
     * View.VISIBLE) and enabled false, so text built here starts out disabled.
     */
    constructor(
      phraseId: Int,
      replacementString: String?,
      placeHolder: String?,
      action: SideEffect?,
      serverDrivenString: String?
    ) : this(
        phraseId, replacementString, placeHolder,
        color = 0,
        weight = MarketFont.Weight.DEFAULT,
        visibility = 0,
        action = action,
        enabled = false,
        serverDrivenString = serverDrivenString
    )

    /**
     * Resolution order: a non-null serverDrivenString wins outright, then phraseId 0 means no text
     * (null), then the resource is used. For example, with serverDrivenString null, a nonzero
     * phraseId and a non-empty replacementString, replacementString is put at placeHolder and the
     * formatted phrase is returned.
     */
    fun string(res: Res): String? {
      if (serverDrivenString != null) {
        return serverDrivenString
      }
      if (phraseId == 0) {
        return null
      }
      // When replacementString counts as empty, the raw resource string is returned and
      // placeHolder is ignored.
      return if (replacementString.isEmpty()) {
        res.getString(phraseId)
      } else res.phrase(phraseId)
          .put(placeHolder, replacementString!!)
          .format()
          .toString()
    }

    companion object {
      @JvmStatic
      fun empty(): TextData {
        // phraseId 0 with no server string makes string() return null; visibility is View.GONE
        // rather than the secondary constructor's 0.
        return TextData(0, null, null, 0, MarketFont.Weight.DEFAULT, View.GONE, null, false, null)
      }
    }
  }

  /**
   * Kinds of toast a ScreenData can carry through ToastData, NONE included.
   */
  enum class ToastDataType {
    NONE,
    CONTACTLESS_REENABLED,
    REMOVE_CHIP_CARD,
    PAYMENT_OUT_OF_RANGE,
    PAYMENT_OUT_OF_RANGE_GIFT_CARD,
    SWIPE_STRAIGHT,
    TRY_AGAIN
  }

  class ToastData(type: ToastDataType) {
    @JvmField val type = type
  }
}
