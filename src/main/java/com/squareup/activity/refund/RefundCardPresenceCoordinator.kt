/*
 * Shows the prompt for a card-present refund from a stream of screen data, with cancel as the only
 * button. Each emitted item sets the title and message until an item asks to stop listening.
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

/** Asks for the card to be tapped (or removed) for a card-present refund; cancel stops it. */
class RefundCardPresenceCoordinator private constructor(
  @Suppress("unused") private val res: Res,
  private val moneyFormatter: Formatter<Money>,
  private val screenData: Observable<CardPresentRefundScreenData>,
  private val handler: RefundCardPresenceEventHandler
) : Coordinator() {

  /** What the card presence screen asks of the flow. */
  interface RefundCardPresenceEventHandler {
    fun cancelCardPresenceScreen()
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.secondaryButton.setText(R.string.cancel)
    views.secondaryButton.setOnClickListener { handler.cancelCardPresenceScreen() }
    // Only cancel is offered, and the hidden primary button takes no space.
    views.primaryButton.visibility = View.GONE
    view.disposeOnDetach {
      // takeWhile ends the stream at the first item with stopListeningToScreenDataNow set. That
      // item is not drawn, later items are ignored, and the views keep the last text shown.
      screenData.takeWhile { !it.stopListeningToScreenDataNow }.subscribe { data ->
        views.title.text = data.title
        // With a total, the formatted amount sits on its own line above the message; a null total
        // shows the message alone.
        views.message.text = data.total?.let { "${moneyFormatter.format(it)}\n${data.message}" }
            ?: data.message
      }
    }
  }

  class Factory(private val res: Res, private val formatter: Formatter<Money>) {
    fun create(
      screenData: Observable<CardPresentRefundScreenData>,
      handler: RefundCardPresenceEventHandler
    ) = RefundCardPresenceCoordinator(res, formatter, screenData, handler)
  }
}
