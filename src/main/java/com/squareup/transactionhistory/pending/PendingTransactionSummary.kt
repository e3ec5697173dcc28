/*
 * Holds an immutable summary of a transaction the server has not yet processed, created only
 * through the companion factory because the constructor is private, so every instance has passed
 * the id check and had missing fields defaulted.
 */
package com.squareup.transactionhistory.pending

import com.squareup.protos.common.Money
import com.squareup.transactionhistory.TenderInfo
import com.squareup.transactionhistory.requireAtLeastOneNonBlank
import java.util.Date

/**
 * Summarizes a pending transaction that hasn't been successfully processed by the server yet.
 */
data class PendingTransactionSummary private constructor(
  val clientId: String,
  val serverId: String,
  val date: Date,
  val storeAndForwardState: StoreAndForwardState,
  val amount: Money,
  val description: String,
  val tenderInfo: List<TenderInfo>,
  val isNoSale: Boolean,
  val isFullyVoided: Boolean,
  val hasError: Boolean
) {
  companion object {
    /**
     * Accepts nullable inputs and turns each null into a fixed default: blank strings, an empty
     * tender list, false flags, or UNTRACKED state; for example clientId "abc" with serverId null
     * yields serverId "".
     */
    fun newPendingTransactionSummary(
      clientId: String? = "",
      serverId: String? = "",
      date: Date,
      storeAndForwardState: StoreAndForwardState?,
      amount: Money,
      description: String? = "",
      tenderInfo: List<TenderInfo>? = listOf(),
      isNoSale: Boolean? = false,
      isFullyVoided: Boolean? = false,
      hasError: Boolean? = false
    ): PendingTransactionSummary {
      // Runs before any defaulting, so it receives the raw nullable ids.
      requireAtLeastOneNonBlank(clientId, serverId)
      // Parameter defaults apply only when an argument is omitted, so an explicit null still
      // arrives here and is replaced below.
      return PendingTransactionSummary(
          clientId = clientId.orEmpty(),
          serverId = serverId.orEmpty(),
          date = date,
          storeAndForwardState = storeAndForwardState ?: StoreAndForwardState.UNTRACKED,
          amount = amount,
          description = description.orEmpty(),
          tenderInfo = tenderInfo.orEmpty(),
          isNoSale = isNoSale ?: false,
          isFullyVoided = isFullyVoided ?: false,
          hasError = hasError ?: false
      )
    }
  }
}
