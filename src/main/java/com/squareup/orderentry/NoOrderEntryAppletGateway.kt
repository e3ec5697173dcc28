/*
 * Stands in when no order entry applet exists: both queries answer false, selectApplet does
 * nothing, and the other calls throw UnsupportedOperationException.
 */
package com.squareup.orderentry

import com.squareup.ui.main.HistoryFactory
import shadow.flow.History

object NoOrderEntryAppletGateway : OrderEntryAppletGateway {

  override fun hasOrderEntryApplet() = false

  override fun hasFavoritesEditor() = false

  override fun historyFactoryForMode(mode: OrderEntryMode): HistoryFactory = appletNotAvailable()

  override fun historyForFavoritesEditor(currentHistory: History?): History = appletNotAvailable()

  override fun activateApplet() = appletNotAvailable()

  override fun selectApplet() = Unit

  /**
   * Returning Nothing lets each throwing override satisfy any declared return type.
   */
  private fun appletNotAvailable(): Nothing {
    throw UnsupportedOperationException("Order Entry Applet is unavailable")
  }
}
