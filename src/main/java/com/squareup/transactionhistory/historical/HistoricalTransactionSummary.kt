/*
 * Holds one row of transaction history, which can be built only through the two companion
 * factories: one for pending transactions and one for processed ones. The pending factory always
 * sets a non-null storeAndForwardState, and the processed factory always sets it to null. The
 * extension properties at the end tell the two kinds apart by that field alone. Both factories
 * turn null arguments into empty strings, empty lists or false, and pass the raw ids to
 * requireAtLeastOneNonBlank before building.
 */
package com.squareup.transactionhistory.historical

import com.squareup.protos.common.Money
import com.squareup.transactionhistory.TenderInfo
import com.squareup.transactionhistory.TransactionType
import com.squareup.transactionhistory.pending.StoreAndForwardState
import com.squareup.transactionhistory.pending.StoreAndForwardState.FORWARDED
import com.squareup.transactionhistory.pending.StoreAndForwardState.STORED
import com.squareup.transactionhistory.processed.TransactionSearchMatch
import com.squareup.transactionhistory.requireAtLeastOneNonBlank
import java.util.Date

/**
 * The private constructor makes callers go through the factories, so no field ends up null except
 * storeAndForwardState.
 */
data class HistoricalTransactionSummary private constructor(
  val clientId: String,
  val serverId: String,
  val date: Date,
  val transactionType: TransactionType,
  val storeAndForwardState: StoreAndForwardState?,
  val amount: Money,
  val description: String,
  val tenderId: String,
  val tenderInfo: List<TenderInfo>,
  val isAwaitingTip: Boolean,
  val hasExpiringTip: Boolean,
  val isNoSale: Boolean,
  val isFullyVoided: Boolean,
  val hasError: Boolean,
  val hasRelatedTransactions: Boolean,
  val searchMatches: List<TransactionSearchMatch>
) {
  companion object {
    /**
     * Since pending transaction won't have tip status or tender Id, these fields are set to default
     * values.
     */
    fun newHistoricalSummaryForPendingTransaction(
      clientId: String? = "",
      serverId: String? = "",
      date: Date,
      storeAndForwardState: StoreAndForwardState?,
      amount: Money,
      description: String? = "",
      tenderInfo: List<TenderInfo>? = emptyList(),
      isNoSale: Boolean? = false,
      isFullyVoided: Boolean? = false,
      hasError: Boolean? = false
    ): HistoricalTransactionSummary {
      // The ids are checked while still nullable, before the null-to-empty conversion below.
      requireAtLeastOneNonBlank(clientId, serverId)
      // Pending summaries are always SALE with an empty tenderId, both tip flags false, no related
      // transactions and no search matches, whatever the caller knows.
      return HistoricalTransactionSummary(
          clientId ?: "",
          serverId ?: "",
          date,
          TransactionType.SALE,
          storeAndForwardState ?: StoreAndForwardState.UNTRACKED,
          amount,
          description ?: "",
          "",
          tenderInfo ?: emptyList(),
          isAwaitingTip = false,
          hasExpiringTip = false,
          isNoSale = isNoSale ?: false,
          isFullyVoided = isFullyVoided ?: false,
          hasError = hasError ?: false,
          hasRelatedTransactions = false,
          searchMatches = emptyList()
      )
    }

    fun newHistoricalSummaryForProcessedTransaction(
      clientId: String? = "",
      serverId: String? = "",
      date: Date,
      transactionType: TransactionType,
      amount: Money,
      description: String? = "",
      tenderId: String? = "",
      tenderInfo: List<TenderInfo>? = emptyList(),
      isAwaitingTip: Boolean? = false,
      hasExpiringTip: Boolean? = false,
      isNoSale: Boolean? = false,
      isFullyVoided: Boolean? = false,
      hasError: Boolean? = false,
      hasRelatedTransactions: Boolean? = false,
      searchMatches: List<TransactionSearchMatch> = emptyList()
    ): HistoricalTransactionSummary {
      requireAtLeastOneNonBlank(clientId, serverId)
      // A null storeAndForwardState is what marks this summary as processed for isPending and
      // isProcessed.
      return HistoricalTransactionSummary(
          clientId ?: "",
          serverId ?: "",
          date,
          transactionType,
          null,
          amount,
          description ?: "",
          tenderId ?: "",
          tenderInfo ?: emptyList(),
          isAwaitingTip ?: false,
          hasExpiringTip ?: false,
          isNoSale ?: false,
          isFullyVoided ?: false,
          hasError ?: false,
          hasRelatedTransactions ?: false,
          searchMatches
      )
    }
  }
}

/**
 * A pending summary built with storeAndForwardState = null gets UNTRACKED, so isPending is true
 * while isStoreAndForward is false.
 */
val HistoricalTransactionSummary.isPending get() = storeAndForwardState != null
val HistoricalTransactionSummary.isProcessed get() = storeAndForwardState == null

/**
 * Only STORED or FORWARDED count here. UNTRACKED and the null of processed summaries do not.
 */
val HistoricalTransactionSummary.isStoreAndForward
  get() =
    storeAndForwardState == STORED ||
        storeAndForwardState == FORWARDED
