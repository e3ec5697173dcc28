/*
 * Starts the pay-other tender workflow and adapts it for the screen container. A caller can start
 * it from a tender and an amount, or from a saved snapshot, which is decoded into a PayOtherState
 * and then handled the same way. The workflow is launched with a new pool, and the seller screen
 * runner is told an OTHER tender is being configured. Each state is then rendered into layered
 * screens along with its own snapshot, and each result is translated into a TenderPaymentResult.
 */
package com.squareup.tenderpayment

import com.squareup.comms.protos.common.TenderType
import com.squareup.container.PosLayering
import com.squareup.protos.client.devicesettings.TenderSettings.Tender
import com.squareup.protos.common.Money
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult
import com.squareup.tenderpayment.TenderPaymentResult.DoNothing
import com.squareup.tenderpayment.TenderPaymentResult.Paid
import com.squareup.tenderpayment.TenderPaymentResult.PaidNeedToAuthorize
import com.squareup.tenderpayment.TenderPaymentResult.RestartSelectMethod
import com.squareup.tenderpayment.TenderPaymentResult.ShowPosApplet
import com.squareup.tenderpayment.TenderPaymentResult.ShowSelectMethod
import com.squareup.x2.MaybeX2SellerScreenRunner
import javax.inject.Inject
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.mapResult
import shadow.com.squareup.workflow.legacy.mapState
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.toRx1Workflow

class PayOtherStarter @Inject constructor(
  private val settings: AccountStatusSettings,
  private val payOtherReactor: PayOtherReactor,
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner
) {

  fun start(
    snapshot: Snapshot?
  ): Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult> {
    // PayOtherState.start throws when the snapshot is null, so a missing snapshot fails here
    // instead of starting fresh; the decoded displayName is dropped because the other overload
    // recomputes it from settings.
    val state = PayOtherState.start(snapshot)
    return start(state.tender, state.amount)
  }

  fun start(
    tender: Tender,
    amount: Money
  ): Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult> {
    // The same pool instance goes to the reactor launch and to every render call below.
    val pool = WorkflowPool()
    // A null tender_name becomes an empty display name, so PayOtherState never holds null.
    val tenderName = getOtherTenderType(settings, tender).tender_name ?: ""
    val workflow = payOtherReactor.launch(PayOtherState(tender, amount, tenderName), pool)
    // This runs on every start, including a restore from a snapshot.
    x2SellerScreenRunner.configuringTender(TenderType.OTHER)

    // Every emitted state pairs its rendered layering map with its own snapshot, which is what the
    // snapshot overload later reads back.
    return workflow
        .mapState { ScreenState(PayOtherRenderer.render(it, workflow, pool), it.toSnapshot()) }
        .mapResult {
          return@mapResult when (it) {
            is PayOtherResult.Recorded -> {
              // For example, a split tender returns to method selection as ShowSelectMethod; any
              // value not listed falls through to Paid.
              when (it.result) {
                CompleteTenderResult.START_SPLIT_TENDER -> ShowSelectMethod
                CompleteTenderResult.START_BUYER_FLOW -> Paid
                CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE -> PaidNeedToAuthorize
                CompleteTenderResult.SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN -> {
                  // The offline transaction-limit outcome is treated as impossible for this tender
                  // and throws instead of producing a result.
                  throw IllegalStateException("Cash/Other tenders should not be authorized.")
                }
                CompleteTenderResult.DO_NOTHING -> DoNothing
                CompleteTenderResult.SHOW_POS_APPLET -> ShowPosApplet
                else -> Paid
              }
            }
            is PayOtherResult.Canceled -> RestartSelectMethod
          }
        }
        .toRx1Workflow()
  }
}
