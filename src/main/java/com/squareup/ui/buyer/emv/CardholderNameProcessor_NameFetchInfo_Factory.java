/*
 * Gives Dagger one shared factory whose get() builds a new NameFetchInfo each time; keeping one
 * per component is left to the @Singleton scope.
 */
package com.squareup.ui.buyer.emv;

import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new NameFetchInfo; the component scopes it.
 */
public final class CardholderNameProcessor_NameFetchInfo_Factory
    implements Factory<CardholderNameProcessor.NameFetchInfo> {
  /**
   * The factory holds no state, so one static instance serves every create() call.
   */
  private static final CardholderNameProcessor_NameFetchInfo_Factory INSTANCE =
      new CardholderNameProcessor_NameFetchInfo_Factory();

  @Override public CardholderNameProcessor.NameFetchInfo get() {
    return newInstance();
  }

  public static CardholderNameProcessor_NameFetchInfo_Factory create() {
    return INSTANCE;
  }

  public static CardholderNameProcessor.NameFetchInfo newInstance() {
    return new CardholderNameProcessor.NameFetchInfo();
  }
}
