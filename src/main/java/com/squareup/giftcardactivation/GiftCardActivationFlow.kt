package com.squareup.giftcardactivation

import com.squareup.protos.client.giftcards.GiftCard
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.util.allMethodsThrowUnsupportedOperation

/**
 * Navigation keys for gift card activation and balance checks; apps without gift card support use
 * the NOT_SUPPORTED companion instead.
 */
interface GiftCardActivationFlow {

  /**
   * Returns the key of the screen where a gift card is activated.
   */
  fun activationScreen(): RegisterTreeKey

  /**
   * Returns a key for a screen that shows the balance of [giftCard].
   *
   * @param giftCard to check the balance.
   * @param parentKey to return to after the user has finished checking the balance.
   */
  fun checkBalanceFor(
    giftCard: GiftCard,
    parentKey: RegisterTreeKey
  ): RegisterTreeKey

  /** Implementation for apps that can't accept gift cards; every method throws. */
  companion object NOT_SUPPORTED : GiftCardActivationFlow by allMethodsThrowUnsupportedOperation(
      GiftCardActivationFlow::class.java, null
  )
}
