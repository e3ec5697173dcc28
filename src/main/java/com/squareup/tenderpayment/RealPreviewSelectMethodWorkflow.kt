/*
 * Builds a non-interactive preview of the select-method payment screen, priced at a fixed
 * placeholder amount, that lets the user move between the primary and secondary tender lists.
 * initialState builds ScreenData once from the tender options, taken from a snapshot when one
 * exists, and starts on PRIMARY unless restored otherwise. render turns that data into a
 * card-layered screen and maps its events to actions: showPrimary and showSecondary only change
 * screenKey, and exit ends the flow. snapshotState writes the screen key and the tender options in
 * the order that initialState reads them back.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities.SUPPORTS_DIP_AND_HAS_SS
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities.SUPPORTS_SWIPE
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities.SUPPORTS_TAP_AND_HAS_SS
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.internet.InternetState
import com.squareup.marketfont.MarketFont
import com.squareup.money.MoneyBuilder
import com.squareup.payment.CardOptionEnabled
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.tenderpayment.PreviewSelectMethodScreenWorkflow.InitEvent
import com.squareup.tenderpayment.SelectMethod.Event.BackPressed
import com.squareup.tenderpayment.SelectMethod.Event.SecondaryTendersSelected
import com.squareup.tenderpayment.SelectMethod.ScreenData
import com.squareup.tenderpayment.SelectMethod.SplitTenderState.DISABLED
import com.squareup.tenderpayment.SelectMethod.TextData
import com.squareup.tenderpayment.SelectMethod.ToastData
import com.squareup.tenderpayment.SelectMethod.ToastDataType
import com.squareup.tenderpayment.SelectMethodScreenKeys.PRIMARY
import com.squareup.tenderpayment.SelectMethodScreenKeys.SECONDARY
import com.squareup.util.Device
import com.squareup.x2.MaybeX2SellerScreenRunner
import java.util.EnumSet
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.workflowAction
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.okio.Buffer

class RealPreviewSelectMethodWorkflow @Inject constructor(
  private val device: Device,
  private val currencyCode: CurrencyCode,
  private val renderer: SelectMethodWorkflowRenderer,
  private val features: Features,
  private val settings: AccountStatusSettings,
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner
) : StatefulWorkflow<InitEvent, RealPreviewSelectMethodWorkflowState, Unit,
  Map<PosLayering, Screen<*, *>>>(), PreviewSelectMethodScreenWorkflow {

  /**
   * Bounds set one unit above and below PREVIEW_AMOUNT (2499 ≤ 2500 ≤ 2501) and passed as the max
   * and min to every renderer call, so the preview amount always lies inside them.
   */
  private val previewMax: Money = MoneyBuilder.of(2501, currencyCode)
  private val previewMin: Money = MoneyBuilder.of(2499, currencyCode)

  override fun initialState(
    props: InitEvent,
    snapshot: Snapshot?
  ): RealPreviewSelectMethodWorkflowState {
    // A snapshot is read in the order takeSnapshot wrote it: first a boolean for the screen key,
    // then the length-prefixed tender-option bytes.
    snapshot?.let {
      val bufferedSource = Buffer().write(it.bytes)
      // Only PRIMARY is stored as true, so any other saved key comes back as SECONDARY.
      val screenKey =
        if (bufferedSource.readBooleanFromInt()) PRIMARY
        else SECONDARY
      val tenderOptionsByteString = bufferedSource.readByteStringWithLength()

      // The tender options were stored as parcel bytes by takeSnapshot.
      val tenderOptionsParcel = Parcel.obtain()
      val bytes = tenderOptionsByteString.toByteArray()
      tenderOptionsParcel.unmarshall(bytes, 0, bytes.size)
      // unmarshall leaves the read position at the end of the data, so it must be reset to 0
      // before readParcelable, or nothing would be read.
      tenderOptionsParcel.setDataPosition(0)
      // The !! throws if the parcel yields null, which makes a corrupt snapshot fail here.
      val tenderOptions = tenderOptionsParcel.readParcelable<TenderOptionLists>(
          Snapshot::class.java.classLoader)!!
      tenderOptionsParcel.recycle()

      // The screen data uses the restored options, but the state keeps props.tenderOptions, so the
      // next snapshot saves the props' options.
      return RealPreviewSelectMethodWorkflowState(
          props.tenderOptions,
          startScreenData(tenderOptions),
          screenKey
      )
    }
    // With no snapshot, the preview always opens on the primary list.
    return RealPreviewSelectMethodWorkflowState(
        props.tenderOptions,
        startScreenData(props.tenderOptions),
        PRIMARY
    )
  }

  override fun render(
    props: InitEvent,
    state: RealPreviewSelectMethodWorkflowState,
    context: RenderContext<RealPreviewSelectMethodWorkflowState, in Unit>
  ): Map<PosLayering, Screen<*, *>> {
    val screenKey = state.screenKey
    val screenData = state.screenData
    val sink = context.makeActionSink<WorkflowAction<RealPreviewSelectMethodWorkflowState, Unit>>()

    // Only SecondaryTendersSelected and BackPressed are accepted; any other event throws.
    return SelectMethod.createScreen(screenKey, screenData, WorkflowInput<SelectMethod.Event> {
          when (it) {
            SecondaryTendersSelected -> {
              // The secondary list can only be opened from PRIMARY; the event on any other key is
              // a state error.
              if (screenKey != PRIMARY) {
                throw IllegalStateException(
                    "Unexpected SecondaryTendersSelected from screenKey: $screenKey")
              }
              // The action copies the state captured during this render, keeping its screenData.
              sink.send(showSecondary(state))
            }
            BackPressed -> {
              when (screenKey) {
                PRIMARY -> {
                  // Back on the primary list leaves the preview, while back on the secondary list
                  // returns to the primary one.
                  sink.send(exit())
                }
                SECONDARY -> {
                  sink.send(showPrimary(state))
                }
                else -> {
                  throw IllegalStateException("Unexpected BackPressed from screenKey: $screenKey")
                }
              }
            }
            else -> throw IllegalStateException("Unexpected workflow input event: $it")
          }
        }).toPosLayer(PosLayering.CARD)
  }

  override fun snapshotState(state: RealPreviewSelectMethodWorkflowState): Snapshot {
    return takeSnapshot(state)
  }

  /**
   * The empty block returns Unit, so this action emits the workflow's Unit output and leaves state
   * unchanged.
   */
  private fun exit(): WorkflowAction<RealPreviewSelectMethodWorkflowState, Unit> {
    return workflowAction {}
  }

  private fun showPrimary(
    state: RealPreviewSelectMethodWorkflowState
  ): WorkflowAction<RealPreviewSelectMethodWorkflowState, Unit> {
    // Only screenKey changes, so switching lists never rebuilds the screen data; returning null
    // emits no output.
    return workflowAction {
      this.state = state.copy(screenKey = PRIMARY)
      null
    }
  }

  private fun showSecondary(
    state: RealPreviewSelectMethodWorkflowState
  ): WorkflowAction<RealPreviewSelectMethodWorkflowState, Unit> {
    return workflowAction {
      this.state = state.copy(screenKey = SECONDARY)
      null
    }
  }

  /**
   * The boolean must come before the length-prefixed bytes to match the reads in initialState.
   */
  private fun takeSnapshot(state: RealPreviewSelectMethodWorkflowState): Snapshot {
    return Snapshot.write {
      it.writeBooleanAsInt(state.screenKey == PRIMARY)
      it.writeByteStringWithLength(state.tenderOptions.toSnapshot().bytes)
    }
  }

  /** Initialize with the [ScreenData] needed to display the initial screen. */
  private fun startScreenData(tenderOptions: TenderOptionLists): ScreenData {
    // PREVIEW_AMOUNT (2500) in the injected currency; ScreenData uses it for both of its amount
    // fields.
    val previewAmount = Money.Builder()
        .amount(PREVIEW_AMOUNT)
        .currency_code(currencyCode)
        .build()
    val buyerCheckoutEnabled = features.isEnabled(Features.Feature.BUYER_CHECKOUT)
    val buyerLanguageMessage: TextData
    val largeTextViewData: TextData
    // Only accounts eligible for card processing get the prompt texts; others get empty TextData
    // with resource id 0.
    if (settings.paymentSettings.eligibleForSquareCardProcessing()) {
      // Input is disabled and NFC and internet are fixed as available, so the prompt never depends
      // on live device state.
      largeTextViewData = renderer.actionablePromptText(
          WorkflowInput.disabled(), RealSelectMethodWorkflow.NfcState.AVAILABLE, InternetState.CONNECTED,
          previewAmount, previewMax, previewMin, false, false, buyerCheckoutEnabled
      )

      // On Hodor no reader capabilities are passed; otherwise swipe, dip and tap are all passed as
      // present.
      val connectedReaderCapabilities = if (x2SellerScreenRunner.isHodor()) {
        EnumSet.noneOf(ConnectedReaderCapabilities::class.java)
      } else {
        EnumSet.of(SUPPORTS_SWIPE, SUPPORTS_DIP_AND_HAS_SS, SUPPORTS_TAP_AND_HAS_SS)
      }
      buyerLanguageMessage = renderer.paymentPromptText(
          true,
          InternetState.CONNECTED,
          previewAmount,
          previewMax,
          previewMin,
          connectedReaderCapabilities,
          tenderOptions.primaryOptions,
          emptyList(),
          emptyList(),
          false,
          buyerCheckoutEnabled,
          x2SellerScreenRunner.isHodor(),
          settings.userSettings.countryCode
      )
    } else {
      // The zero resource id and null arguments give blank texts for both the large view and the
      // buyer message.
      largeTextViewData = TextData(0, null, null, null, null)
      buyerLanguageMessage = TextData(0, null, null, null, null)
    }

    // Split tender is set to DISABLED, the two list arguments are empty, the two Long values are 0
    // and cards are marked ShouldBeEnabled.
    return ScreenData(
        previewAmount,
        previewAmount,
        false,
        TextData(R.string.split_tender, null, null, null, null),
        true,
        true,
        DISABLED,
        getTenderViewData(
            tenderOptions.primaryOptions,
            previewAmount,
            isContactless = true,
            buyerCheckoutEnabled = buyerCheckoutEnabled
        ),
        getTenderViewData(
            tenderOptions.secondaryOptions,
            previewAmount,
            isContactless = false,
            buyerCheckoutEnabled = buyerCheckoutEnabled
        ),
        largeTextViewData,
        buyerLanguageMessage,
        renderer.getQuickCashAmounts(previewAmount),
        emptyList(),
        emptyList(),
        device.isTablet,
        true,
        ToastData(ToastDataType.NONE),
        0L,
        0L,
        CardOptionEnabled.ShouldBeEnabled
    )
  }

  /**
   * Tender rows are built with disabled input and the same fixed amount and bounds; contactless is
   * marked only when the caller asks for it and showContactless agrees.
   */
  private fun getTenderViewData(
    tenders: List<TenderOption>,
    previewAmount: Money,
    isContactless: Boolean,
    buyerCheckoutEnabled: Boolean
  ): List<SelectMethod.TenderViewData> = renderer.tenderViewData(
      WorkflowInput.disabled(),
      tenders, previewAmount, InternetState.CONNECTED,
      isContactless && showContactless(),
      false,
      false,
      false,
      false,
      previewMax,
      previewMin,
      buyerCheckoutEnabled
  )

  /** Contactless is shown only when tip before auth is required and tipping is enabled. */
  private fun showContactless(): Boolean =
    features.isEnabled(Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED) and
        /**
         * The infix and evaluates both settings even when the feature check is false.
         */
        settings.getTipSettings().isEnabled

  private companion object {
    /**
     * Fixed placeholder amount in minor units, for example 2500 cents, placed between previewMin
     * and previewMax.
     */
    const val PREVIEW_AMOUNT = 2_500L
  }
}
