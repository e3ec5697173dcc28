/*
 * Builds CardProcessingReactor, which takes no constructor arguments. One shared factory serves
 * every caller, while get still returns a new reactor each time.
 */
package com.squareup.ui.buyer.auth;

import dagger.internal.Factory;

public final class CardProcessingReactor_Factory implements Factory<CardProcessingReactor> {
  /**
   * Holds no state, so create returns this one instance instead of allocating a factory per
   * request.
   */
  private static final CardProcessingReactor_Factory INSTANCE = new CardProcessingReactor_Factory();

  @Override
  public CardProcessingReactor get() {
    return newInstance();
  }

  public static CardProcessingReactor_Factory create() {
    return INSTANCE;
  }

  public static CardProcessingReactor newInstance() {
    return new CardProcessingReactor();
  }
}
