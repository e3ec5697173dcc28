/*
 * Dagger factory that builds X2BranCardReaderInfoReceiver objects; get() pulls a CardReaderInfo
 * from the stored provider and hands it to newInstance, which calls the receiver's constructor.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class X2BranCardReaderInfoReceiver_Factory implements Factory<X2BranCardReaderInfoReceiver> {
  private final Provider<CardReaderInfo> branCardReaderInfoProvider;

  public X2BranCardReaderInfoReceiver_Factory(Provider<CardReaderInfo> branCardReaderInfoProvider) {
    this.branCardReaderInfoProvider = branCardReaderInfoProvider;
  }

  @Override
  public X2BranCardReaderInfoReceiver get() {
    // The provider is asked again on every call, so whether receivers share one CardReaderInfo
    // depends on that provider's scope.
    return newInstance(branCardReaderInfoProvider.get());
  }

  public static X2BranCardReaderInfoReceiver_Factory create(
      Provider<CardReaderInfo> branCardReaderInfoProvider) {
    return new X2BranCardReaderInfoReceiver_Factory(branCardReaderInfoProvider);
  }

  public static X2BranCardReaderInfoReceiver newInstance(CardReaderInfo branCardReaderInfo) {
    return new X2BranCardReaderInfoReceiver(branCardReaderInfo);
  }
}
