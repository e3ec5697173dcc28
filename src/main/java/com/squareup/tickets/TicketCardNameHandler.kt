/*
 * Declares a handler that takes a (String, Boolean) callback, either alone or tied to a Mortar
 * scope, and receives card reader events: dip success with a name, dip failure, dip termination,
 * card reinsertion and successful swipes. Registration, lifecycle hookup and clearing of swipe
 * listeners are separate calls from the event methods.
 */
package com.squareup.tickets

import com.squareup.cardreader.lcr.CrPaymentStandardMessage
import com.squareup.wavpool.swipe.SwipeEvents
import javax.inject.Inject
import shadow.mortar.MortarScope

interface TicketCardNameHandler {
  fun setCallback(callback: (String, Boolean) -> Unit)
  fun setCallback(scope: MortarScope, callback: (String, Boolean) -> Unit)
  fun removeCallback()
  fun registerToScope(scope: MortarScope)
  fun registerWithLifeCycle()

  fun clearSwipeListeners()
  fun onReinsertCard()
  fun onDipFailure(cardRemovedEarly: Boolean)
  fun onDipSuccess(name: String)
  fun onDipTerminated(message: CrPaymentStandardMessage)
  fun onSwipe(event: SwipeEvents.SuccessfulSwipe)

  /**
   * This injectable variant keeps no state and returns Unit from every method, so any callback
   * passed to it is dropped and never invoked.
   */
  class NoOpTicketCardNameHandler @Inject constructor() : TicketCardNameHandler {
    override fun setCallback(callback: (String, Boolean) -> Unit) = Unit
    override fun setCallback(scope: MortarScope, callback: (String, Boolean) -> Unit) = Unit
    override fun removeCallback() = Unit
    override fun registerToScope(scope: MortarScope) = Unit
    override fun registerWithLifeCycle() = Unit

    override fun clearSwipeListeners() = Unit
    override fun onReinsertCard() = Unit
    override fun onDipFailure(cardRemovedEarly: Boolean) = Unit
    override fun onDipSuccess(name: String) = Unit
    override fun onDipTerminated(message: CrPaymentStandardMessage) = Unit
    override fun onSwipe(event: SwipeEvents.SuccessfulSwipe) = Unit
  }
}
