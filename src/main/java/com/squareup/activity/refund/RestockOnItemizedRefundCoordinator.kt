package com.squareup.activity.refund

import android.view.View
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator

/**
 * Which returned items go back in stock: the chosen items whose stock is tracked, each a check
 * box; "Skip" restocks none.
 */
class RestockOnItemizedRefundCoordinator private constructor(
  private val moneyFormatter: Formatter<Money>,
  private val screenData: Observable<RefundData>,
  private val handler: EventHandler
) : Coordinator() {

  /** What the restock screen asks of the flow. */
  interface EventHandler {
    fun onItemSelectionForRestockChanged(selectedIndices: List<Int>)
    fun onSkipRestockPressed()
    fun onNextPressedOnRestockOnItemizedRefundScreen()
    /** True when the inventory API is no longer allowed and its dialog was shown instead. */
    fun maybeShowDeprecatingInventoryApiScreen(): Boolean
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.title.setText(R.string.refund_restock_title)
    views.secondaryButton.setText(R.string.refund_restock_skip)
    views.secondaryButton.setOnClickListener { handler.onSkipRestockPressed() }
    views.primaryButton.setText(R.string.refund_next)
    views.primaryButton.setOnClickListener {
      if (!handler.maybeShowDeprecatingInventoryApiScreen()) {
        handler.onNextPressedOnRestockOnItemizedRefundScreen()
      }
    }
    view.disposeOnDetach {
      screenData.subscribe { data ->
        val restockable = data.indicesOfRestockableSelectedItems
        views.showCheckRows(
            restockable.map {
              val item = data.itemizationDetails[data.selectedIndices[it]]
              "${item.name}  ${moneyFormatter.format(item.totalMoney)}"
            },
            restockable.indices.filter { restockable[it] in data.restockIndices }
        ) { checked -> handler.onItemSelectionForRestockChanged(checked.map { restockable[it] }) }
      }
    }
  }

  class Factory(private val moneyFormatter: Formatter<Money>) {
    fun create(screenData: Observable<RefundData>, handler: EventHandler) =
      RestockOnItemizedRefundCoordinator(moneyFormatter, screenData, handler)
  }
}
