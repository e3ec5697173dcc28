/*
 * Wraps an untyped bill history; equality and hashing follow that value.
 */
package com.squareup.transactionhistory.historical

data class HistoricalTransaction(val billHistory: Any)
