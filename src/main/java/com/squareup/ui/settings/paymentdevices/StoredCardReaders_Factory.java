/*
 * Dagger factory for StoredCardReaders. create() only wraps the two providers, and nothing is
 * resolved until get(). Each get() asks both providers for a value and passes them to newInstance,
 * which calls the constructor, so every get() builds a new StoredCardReaders.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.cardreader.SavedCardReader;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class StoredCardReaders_Factory implements Factory<StoredCardReaders> {
  private final Provider<CardReaderMessages> cardReaderMessagesProvider;
  private final Provider<LocalSetting<Map<String, SavedCardReader>>> savedCardReaderStoreProvider;

  public StoredCardReaders_Factory(
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<LocalSetting<Map<String, SavedCardReader>>> savedCardReaderStoreProvider) {
    this.cardReaderMessagesProvider = cardReaderMessagesProvider;
    this.savedCardReaderStoreProvider = savedCardReaderStoreProvider;
  }

  @Override public StoredCardReaders get() {
    return newInstance(cardReaderMessagesProvider.get(), savedCardReaderStoreProvider.get());
  }

  public static StoredCardReaders_Factory create(
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<LocalSetting<Map<String, SavedCardReader>>> savedCardReaderStoreProvider) {
    return new StoredCardReaders_Factory(cardReaderMessagesProvider, savedCardReaderStoreProvider);
  }

  /**
   * Builds an instance directly from dependencies already in hand, without going through
   * providers.
   */
  public static StoredCardReaders newInstance(CardReaderMessages cardReaderMessages,
      LocalSetting<Map<String, SavedCardReader>> savedCardReaderStore) {
    return new StoredCardReaders(cardReaderMessages, savedCardReaderStore);
  }
}
