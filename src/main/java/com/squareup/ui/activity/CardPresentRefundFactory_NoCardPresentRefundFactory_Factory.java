/*
 * Supplies NoCardPresentRefundFactory objects for dependency injection: create returns one shared
 * factory, while each get or newInstance call builds a new object with its no-argument
 * constructor.
 */
package com.squareup.ui.activity;

import dagger.internal.Factory;

public final class CardPresentRefundFactory_NoCardPresentRefundFactory_Factory
    implements Factory<CardPresentRefundFactory.NoCardPresentRefundFactory> {
  @Override
  public CardPresentRefundFactory.NoCardPresentRefundFactory get() {
    return newInstance();
  }

  public static CardPresentRefundFactory_NoCardPresentRefundFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardPresentRefundFactory.NoCardPresentRefundFactory newInstance() {
    return new CardPresentRefundFactory.NoCardPresentRefundFactory();
  }

  /**
   * The JVM initializes this holder class on first access, which happens inside create, so the
   * shared factory is built once and lazily.
   */
  private static final class InstanceHolder {
    private static final CardPresentRefundFactory_NoCardPresentRefundFactory_Factory INSTANCE =
        new CardPresentRefundFactory_NoCardPresentRefundFactory_Factory();
  }
}
