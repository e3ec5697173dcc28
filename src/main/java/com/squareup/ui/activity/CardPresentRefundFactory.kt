/*
 * Supplies a CardPresentRefund for a given MortarScope; the nested factory forwards every call to
 * a delegate built by allMethodsThrowUnsupportedOperation for this interface.
 */
package com.squareup.ui.activity

import com.squareup.util.allMethodsThrowUnsupportedOperation
import javax.inject.Inject
import shadow.mortar.MortarScope

interface CardPresentRefundFactory {
  fun cardPresentRefund(scope: MortarScope): CardPresentRefund

  class NoCardPresentRefundFactory @Inject constructor() : CardPresentRefundFactory {
    private val delegate =
      allMethodsThrowUnsupportedOperation(CardPresentRefundFactory::class.java, null)

    /**
     * Passes the scope unchanged to the delegate and returns its result.
     */
    override fun cardPresentRefund(scope: MortarScope): CardPresentRefund {
      return delegate.cardPresentRefund(scope)
    }
  }
}
