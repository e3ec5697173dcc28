@file:JvmName("TransactionsHistoryLoaderKt")

package com.squareup.activity

import com.squareup.transactionhistory.Configuration

/**
 * Default configuration used when fetching any historical data.
 */
val DEFAULT_CONFIGURATION = Configuration()
