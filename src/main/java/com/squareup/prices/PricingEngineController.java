/*
 * Contract for a scoped component that reacts to cart-change events.
 */
package com.squareup.prices;

import com.squareup.payment.OrderEntryEvents;

import shadow.mortar.Scoped;

public interface PricingEngineController extends Scoped {

  void onCartChanged(OrderEntryEvents.CartChanged cartChanged);
}
