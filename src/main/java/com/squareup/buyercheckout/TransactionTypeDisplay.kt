package com.squareup.buyercheckout

import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE
import io.reactivex.Observable
import javax.inject.Inject

/** The transaction type that the payment prompt names, while its feature is on. */
class TransactionTypeDisplay @Inject constructor(
  private val features: Features
) {
  /** The string of the transaction type, or -1 when none is shown. */
  fun displayText(): Observable<Int> =
    features.featureEnabled(BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE)
        .map { enabled -> if (enabled) R.string.receipt_header_purchase_transaction_type else -1 }
}
