/*
 * Turns the module's provideCardReaderInfo into a Factory that chains off a CardReader provider.
 * get() resolves the reader first, then asks the module for that reader's info through the static
 * provideCardReaderInfo.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for EmvScope.Module.provideCardReaderInfo. */
public final class EmvScope_Module_ProvideCardReaderInfoFactory implements Factory<CardReaderInfo> {
  private final EmvScope.Module module;
  private final Provider<CardReader> cardReaderProvider;

  public EmvScope_Module_ProvideCardReaderInfoFactory(EmvScope.Module module, Provider<CardReader> cardReaderProvider) {
    this.module = module;
    this.cardReaderProvider = cardReaderProvider;
  }

  @Override
  public CardReaderInfo get() {
    // The reader provider is read anew on each call and nothing is kept here, so any caching comes
    // from the graph that built this factory.
    return provideCardReaderInfo(module, cardReaderProvider.get());
  }

  public static EmvScope_Module_ProvideCardReaderInfoFactory create(EmvScope.Module module, Provider<CardReader> cardReaderProvider) {
    return new EmvScope_Module_ProvideCardReaderInfoFactory(module, cardReaderProvider);
  }

  public static CardReaderInfo provideCardReaderInfo(EmvScope.Module instance, CardReader cardReader) {
    return Preconditions.checkNotNull(instance.provideCardReaderInfo(cardReader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
