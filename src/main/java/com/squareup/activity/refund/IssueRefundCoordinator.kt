/*
 * Binds the refund screen's views to a stream of RefundData. On attach, the back and refund
 * buttons are wired to the handler. After that, each emitted RefundData rewrites the title, the
 * refund button and a per-tender list of amounts. Factory keeps the shared formatter and resources
 * and builds one coordinator for each pairing of screen stream and handler.
 */
package com.squareup.activity.refund

import android.view.View
import com.squareup.money.PriceLocaleHelper
import com.squareup.protos.client.bills.Refund
import com.squareup.protos.common.Money
import com.squareup.register.widgets.card.OnPanListener
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.ui.ErrorsBarPresenter
import com.squareup.util.Res
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.Card
import shadow.com.squareup.coordinators.Coordinator
import shadow.okio.ByteString

/**
 * The refund's last step: how much goes back to each tender, then "Refund". Back returns to the
 * items.
 */
class IssueRefundCoordinator private constructor(
  private val res: Res,
  private val moneyFormatter: Formatter<Money>,
  private val screenData: Observable<RefundData>,
  private val handler: IssueRefundEventHandler
) : Coordinator() {

  /** What the refund screen asks of the flow. */
  interface IssueRefundEventHandler : OnPanListener {
    fun onBackPressed()
    fun onRefundAmountChanged(newRefundAmount: Money)
    fun onTenderDetailChanged(tenderDetails: TenderDetails)
    fun onRefundToGiftCard(refundToGiftCard: Boolean, card: Card, tenderCardDetailsProtoData: ByteString?)
    fun onRefundReasonSelected(refundReason: String, reasonOption: Refund.ReasonOption)
    fun onRefundPressed()
    fun swipedCard(): Observable<Card>
    fun hasCard(): Boolean
    fun clearCard(resetSwipedCard: Boolean)
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.secondaryButton.setText(R.string.refund_back)
    views.secondaryButton.setOnClickListener { handler.onBackPressed() }
    views.primaryButton.setOnClickListener { handler.onRefundPressed() }
    // The subscription lasts until the view detaches, so each new attach subscribes again.
    view.disposeOnDetach {
      screenData.subscribe { data ->
        val total = moneyFormatter.format(data.refundMoney).toString()
        // data must hold at least one tender, because refundMoney reduces over the tenders and
        // reduce throws on an empty list.
        views.title.text = res.phrase(R.string.refund_issue_amount).put("amount", total).format()
        // The refund button repeats the title, so it shows the same formatted total.
        views.primaryButton.text = views.title.text
        // The button is enabled when some tender gets a positive amount back. Tenders at 0.00 and
        // 5.00 enable it; all at 0.00 leave it disabled.
        views.primaryButton.isEnabled = data.tenderDetails.any { data.canRefundTender(it) }
        // Each tender gets one line of its name and formatted amount, for example "Cash: $0.00"
        // followed by "Visa: $5.00".
        views.message.text = data.tenderDetails.joinToString("\n") {
          "${it.name}: ${moneyFormatter.format(it.refundMoney)}"
        }
      }
    }
  }

  class Factory(
    private val res: Res,
    @Suppress("unused") private val priceLocaleHelper: PriceLocaleHelper,
    private val moneyFormatter: Formatter<Money>,
    @Suppress("unused") private val errorsBarPresenter: ErrorsBarPresenter
  ) {
    fun create(screenData: Observable<RefundData>, handler: IssueRefundEventHandler) =
      IssueRefundCoordinator(res, moneyFormatter, screenData, handler)
  }
}
