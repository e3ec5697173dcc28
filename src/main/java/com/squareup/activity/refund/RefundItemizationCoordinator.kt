/*
 * Runs the first refund step, where the user picks items and tips from the bill by check boxes. On
 * attach it sets static labels and wires cancel and next to the handler. It then reports ITEMS
 * mode and listens to screenData until the view detaches. Each emission redraws every row from
 * itemizationDetails, with selectedIndices checked, and shows the running refund total. A change
 * to a check box goes back to the handler as the full list of checked indices, and the redraw
 * comes from the next emission rather than from local state.
 */
package com.squareup.activity.refund

import android.view.View
import com.squareup.money.PriceLocaleHelper
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator

/**
 * The refund's first step: the bill's refundable items and tips, each a check box; "Next" goes on
 * with the ones checked, cancel leaves the refund.
 */
class RefundItemizationCoordinator private constructor(
  private val res: Res,
  private val moneyFormatter: Formatter<Money>,
  private val screenData: Observable<RefundData>,
  private val handler: RefundItemizationEventHandler
) : Coordinator() {

  /** What the items screen asks of the flow. */
  interface RefundItemizationEventHandler {
    fun onCancelRefundPressed()
    fun onNextPressed()
    fun onRefundModeSelected(refundMode: RefundMode)
    fun onItemsSelected(selectedIndices: List<Int>)
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.title.setText(R.string.refund_choose_items)
    views.secondaryButton.setText(R.string.cancel)
    views.secondaryButton.setOnClickListener { handler.onCancelRefundPressed() }
    views.primaryButton.setText(R.string.refund_next)
    views.primaryButton.setOnClickListener { handler.onNextPressed() }
    // This runs on every attach and before the subscription starts, so the flow is set to item
    // mode before any data is drawn.
    handler.onRefundModeSelected(RefundMode.ITEMS)
    view.disposeOnDetach {
      screenData.subscribe { data ->
        views.showCheckRows(
            data.itemizationDetails.map { "${it.name}  ${moneyFormatter.format(it.totalMoney)}" },
            data.selectedIndices
        ) { handler.onItemsSelected(it) }
        views.message.text = moneyFormatter.format(data.refundMoney)
        // Next stays disabled until at least one row is checked, so an empty selection cannot move
        // forward.
        views.primaryButton.isEnabled = data.selectedIndices.isNotEmpty()
      }
    }
  }

  class Factory(
    @Suppress("unused") private val currencyCode: CurrencyCode,
    @Suppress("unused") private val priceLocaleHelper: PriceLocaleHelper,
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun create(screenData: Observable<RefundData>, handler: RefundItemizationEventHandler) =
      RefundItemizationCoordinator(res, moneyFormatter, screenData, handler)
  }
}
