package com.squareup.tenderpayment

import shadow.com.squareup.Card

/**
 * The seller's side of a card payment: checks a card against the settings before it is charged,
 * and picks where a card-not-present or gift card payment goes.
 */
interface CardSellerWorkflow {
  fun readyToAuthorize(card: Card?): Boolean

  fun authorize(card: Card?): TenderCompleter.CompleteTenderResult

  fun startCardNotPresent(): Result

  fun startGiftCard(): Result

  enum class Result {
    DivertedToOnboarding,
    PayCardCnpDisabled,
    PayCardSwipeOnly,
    PayCreditCard,
    PayGiftCard
  }
}
