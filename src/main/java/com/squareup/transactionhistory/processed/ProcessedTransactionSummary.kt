/*
 * Builds immutable summaries of processed transactions through newProcessedTransactionSummary, the
 * only way in, since the data class constructor is private. The factory requires date,
 * transactionType and amount, and accepts null for every other argument. It runs the id check,
 * then replaces each null with an empty string, an empty list or false, so no field of a summary
 * is ever null.
 */
package com.squareup.transactionhistory.processed

import com.squareup.protos.common.Money
import com.squareup.transactionhistory.TenderInfo
import com.squareup.transactionhistory.TransactionType
import com.squareup.transactionhistory.requireAtLeastOneNonBlank
import java.util.Date

data class ProcessedTransactionSummary private constructor(
  val clientId: String,
  val serverId: String,
  val date: Date,
  val transactionType: TransactionType,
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
     * Passing null has the same effect as leaving an argument out: tenderId = null gives tenderId
     * "", just as the default does.
     */
    fun newProcessedTransactionSummary(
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
      searchMatches: List<TransactionSearchMatch>? = emptyList()
    ): ProcessedTransactionSummary {
      // This runs on the raw ids before null becomes "", so it sees null and blank ids exactly as
      // the caller passed them.
      requireAtLeastOneNonBlank(clientId, serverId)
      return ProcessedTransactionSummary(
          clientId = clientId ?: "",
          serverId = serverId ?: "",
          date = date,
          transactionType = transactionType,
          amount = amount,
          description = description ?: "",
          tenderId = tenderId ?: "",
          tenderInfo = tenderInfo ?: emptyList(),
          isAwaitingTip = isAwaitingTip ?: false,
          hasExpiringTip = hasExpiringTip ?: false,
          isNoSale = isNoSale ?: false,
          isFullyVoided = isFullyVoided ?: false,
          hasError = hasError ?: false,
          hasRelatedTransactions = hasRelatedTransactions ?: false,
          searchMatches = searchMatches ?: emptyList()
      )
    }
  }

}
