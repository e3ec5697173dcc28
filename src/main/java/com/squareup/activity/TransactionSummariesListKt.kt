/*
 * Pairs a summary's clientId and serverId into TransactionIds for id-based lookups.
 */
@file:JvmName("TransactionSummariesListKt")

package com.squareup.activity

import com.squareup.transactionhistory.historical.HistoricalTransactionSummary

fun HistoricalTransactionSummary.getTransactionIds(): TransactionIds {
  return TransactionIds(clientId, serverId)
}
