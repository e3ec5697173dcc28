/*
 * Shows the screen for a refund that went through, with one action that leaves the flow. On attach
 * it looks up the shared refund views, wires the primary button to handler.onDonePressed and hides
 * the secondary button. It then listens to screenData until the view detaches. Each emission
 * rewrites the title with the formatted refund total and the message with the per-tender amounts.
 * Factory holds the resources and the formatter, so the flow passes in only the data stream and
 * the handler.
 */
package com.squareup.activity.refund

import android.view.View
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator

/** The refund went through: the amount given back; "Done" leaves the flow. */
class RefundDoneCoordinator private constructor(
  private val res: Res,
  private val moneyFormatter: Formatter<Money>,
  private val screenData: Observable<RefundData>,
  private val handler: RefundDoneHandler
) : Coordinator() {

  /** What the done screen asks of the flow. */
  interface RefundDoneHandler {
    fun onDonePressed()
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.primaryButton.setText(R.string.done)
    views.primaryButton.setOnClickListener { handler.onDonePressed() }
    views.secondaryButton.visibility = View.GONE
    view.disposeOnDetach {
      screenData.subscribe { data ->
        views.title.text = res.phrase(R.string.refund_issued_amount)
            .put("amount", moneyFormatter.format(data.refundMoney).toString())
            .format()
        // Only tenders that canRefundTender accepts are listed, one "name: amount" per line, so
        // the message is empty when none pass.
        views.message.text = data.tenderDetails.filter { data.canRefundTender(it) }
            .joinToString("\n") { "${it.name}: ${moneyFormatter.format(it.refundMoney)}" }
      }
    }
  }

  class Factory(private val res: Res, private val moneyFormatter: Formatter<Money>) {
    fun create(screenData: Observable<RefundData>, handler: RefundDoneHandler) =
      RefundDoneCoordinator(res, moneyFormatter, screenData, handler)
  }
}
