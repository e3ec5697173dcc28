/*
 * Turns the EmvScope module's provideCardReader into a Factory. get() pulls a CardReaderHub from
 * its provider and hands it, with the module, to the static provideCardReader, which callers
 * already holding a hub can also use directly.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for EmvScope.Module.provideCardReader: the reader this EMV payment runs on. */
public final class EmvScope_Module_ProvideCardReaderFactory implements Factory<CardReader> {
  private final EmvScope.Module module;
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public EmvScope_Module_ProvideCardReaderFactory(EmvScope.Module module, Provider<CardReaderHub> cardReaderHubProvider) {
    this.module = module;
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public CardReader get() {
    return provideCardReader(module, cardReaderHubProvider.get());
  }

  public static EmvScope_Module_ProvideCardReaderFactory create(EmvScope.Module module, Provider<CardReaderHub> cardReaderHubProvider) {
    return new EmvScope_Module_ProvideCardReaderFactory(module, cardReaderHubProvider);
  }

  public static CardReader provideCardReader(EmvScope.Module instance, CardReaderHub cardReaderHub) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a missing reader fails here and not later in injected code.
    return Preconditions.checkNotNull(instance.provideCardReader(cardReaderHub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
