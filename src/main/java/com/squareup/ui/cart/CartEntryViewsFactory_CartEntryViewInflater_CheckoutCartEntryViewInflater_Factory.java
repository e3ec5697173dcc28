/*
 * Supplies CheckoutCartEntryViewInflater objects, which need no dependencies. create returns one
 * shared factory, while get and newInstance build a new inflater on every call.
 */
package com.squareup.ui.cart;

import dagger.internal.Factory;

public final class CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory
    implements Factory<CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater> {
  @Override
  public CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater get() {
    return newInstance();
  }

  public static CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater newInstance() {
    return new CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater();
  }

  /**
   * The JVM initializes this holder on first access, which happens only through create, so the
   * shared factory is made once, lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory INSTANCE =
        new CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory();
  }
}
