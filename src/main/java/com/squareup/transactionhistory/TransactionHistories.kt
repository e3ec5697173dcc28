package com.squareup.transactionhistory

import com.squareup.transactionhistory.historical.HistoricalTransactionSummary

const val EMPTY_ID = ""
const val EMPTY_DESCRIPTION = ""

/**
 * @throws IllegalStateException if both string arguments are null or blank.
 */
fun requireAtLeastOneNonBlank(
  clientId: String?,
  serverId: String?
) {
  // A null ID and a blank ID both count as absent here.
  val hasClientId = clientId?.isNotBlank() == true
  val hasServerId = serverId?.isNotBlank() == true
  check(hasClientId || hasServerId) {
    "At least one of clientId or serverId must be non-blank."
  }
}

/**
 * Returns true if the client IDs or the server IDs are equal and non-blank.
 */
fun HistoricalTransactionSummary.atLeastOneIdEqualAndNonBlank(
  rhs: HistoricalTransactionSummary
): Boolean {
  val lhs = this
  // Checking only lhs for blankness is enough because the IDs are already equal; two blank IDs
  // never count as a match.
  return lhs.clientId == rhs.clientId && lhs.clientId.isNotBlank() || lhs.serverId == rhs.serverId && lhs.serverId.isNotBlank()
}

/**
 * Unlike the function above, blank IDs count here, so two summaries with all IDs blank are equal.
 */
fun HistoricalTransactionSummary.allIdsEqual(
  rhs: HistoricalTransactionSummary
): Boolean {
  val lhs = this
  return lhs.clientId == rhs.clientId && lhs.serverId == rhs.serverId && lhs.tenderId == rhs.tenderId
}
