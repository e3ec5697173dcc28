/*
 * Receives a split amount to create, and applies a finished separate-tender result.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.protos.common.Money

interface SeparateTenderHandler {
    fun createSplitTender(splitTenderAmount: Money)
    fun pushToTransaction(result: SeparateTenderResult)
}
