package com.squareup.transactionhistory

import com.squareup.protos.transactionsfe.SearchInstrument
import com.squareup.util.Preconditions

/**
 * Defines how to make a query to the TransactionsFe.
 *
 * If [searchInstrument] is set, it must have a non-null payment instrument and entry method.
 */
data class Configuration(
  val timeInterval: TimeInterval? = null,
  val queryString: String? = null,
  val searchInstrument: SearchInstrument? = null
) {
  /**
   * Runs on every construction, including data class copy(), so an instrument missing its payment
   * instrument or entry method can never exist inside a Configuration.
   */
  init {
    if (searchInstrument != null) {
      Preconditions.checkState(
          searchInstrument.payment_instrument != null && searchInstrument.entry_method != null,
          "If set, search instrument must have a non-null payment instrument " +
              "and entry method."
      )
    }
  }
}
