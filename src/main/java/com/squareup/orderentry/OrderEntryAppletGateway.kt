package com.squareup.orderentry

import com.squareup.ui.main.HistoryFactory
import shadow.flow.History

/**
 * Interacts with the order-entry applet.
 */
interface OrderEntryAppletGateway {
  /** Is there actually an order entry applet? */
  fun hasOrderEntryApplet(): Boolean

  /** Is there actually a favorites editor? */
  fun hasFavoritesEditor(): Boolean

  /** Returns the history factory for a given mode. */
  fun historyFactoryForMode(mode: OrderEntryMode): HistoryFactory

  /** Returns the history for the favorites editor. */
  fun historyForFavoritesEditor(currentHistory: History?): History

  /** Ensures that the appropriate order entry screen is showing. */
  fun activateApplet()

  /** Ensures that the order entry applet is selected in the applet bar. */
  fun selectApplet()
}
