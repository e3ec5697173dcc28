/*
 * Builds a reader's CardReaderInfo from four providers: the id, the connection type, the address
 * and the name. get() resolves them in that order and calls the module's static method, which
 * returns a new info on every call. The proxy rejects null.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the reader's state, made from its id, connection type, address and name.
 */
public final class CardReaderModule_ProvideCardReaderInfoFactory implements Factory<CardReaderInfo> {
  private final Provider<CardReaderId> cardReaderIdProvider;

  private final Provider<CardReaderInfo.ConnectionType> connectionTypeProvider;

  /**
   * The address and the name are both plain String providers, so only their position in the
   * constructor and in get() tells them apart.
   */
  private final Provider<String> cardReaderAddressProvider;

  private final Provider<String> cardReaderNameProvider;

  public CardReaderModule_ProvideCardReaderInfoFactory(
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<CardReaderInfo.ConnectionType> connectionTypeProvider,
      Provider<String> cardReaderAddressProvider,
      Provider<String> cardReaderNameProvider) {
    this.cardReaderIdProvider = cardReaderIdProvider;
    this.connectionTypeProvider = connectionTypeProvider;
    this.cardReaderAddressProvider = cardReaderAddressProvider;
    this.cardReaderNameProvider = cardReaderNameProvider;
  }

  /**
   * Each call resolves all four providers and reaches a new CardReaderInfo through the module's
   * method.
   */
  @Override public CardReaderInfo get() {
    return provideCardReaderInfo(cardReaderIdProvider.get(), connectionTypeProvider.get(), cardReaderAddressProvider.get(), cardReaderNameProvider.get());
  }

  public static CardReaderModule_ProvideCardReaderInfoFactory create(
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<CardReaderInfo.ConnectionType> connectionTypeProvider,
      Provider<String> cardReaderAddressProvider,
      Provider<String> cardReaderNameProvider) {
    return new CardReaderModule_ProvideCardReaderInfoFactory(cardReaderIdProvider, connectionTypeProvider, cardReaderAddressProvider, cardReaderNameProvider);
  }

  /** Proxies {@link CardReaderModule#provideCardReaderInfo}. */
  public static CardReaderInfo provideCardReaderInfo(CardReaderId cardReaderId, CardReaderInfo.ConnectionType connectionType, String cardReaderAddress, String cardReaderName) {
    // checkNotNull turns a null info into a NullPointerException with the message below.
    return Preconditions.checkNotNull(CardReaderModule.provideCardReaderInfo(cardReaderId, connectionType, cardReaderAddress, cardReaderName),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
