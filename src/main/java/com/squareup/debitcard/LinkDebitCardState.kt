/*
 * Sealed states of the link-debit-card flow. LinkingCard carries the card data, and Failure
 * carries a message plus four flags. LinkResult groups the Pending, Success and Failure outcomes,
 * which the serializer records by class name.
 */
package com.squareup.debitcard

import com.squareup.protos.client.bills.CardData
import com.squareup.receiving.FailureMessage

internal sealed class LinkDebitCardState {
  object PrepareToLinkCard : LinkDebitCardState()

  data class LinkingCard(val cardData: CardData) : LinkDebitCardState()

  sealed class LinkResult : LinkDebitCardState() {

    object Pending : LinkResult()

    object Success : LinkResult()

    data class Failure(
      val failureMessage: FailureMessage,
      val cardUnsupported: Boolean,
      val clientUpgradeRequired: Boolean,
      val attemptFailed: Boolean,
      val linkDebitCardFailed: Boolean
    ) : LinkResult()
  }

  object ResendingEmail : LinkDebitCardState()
}
