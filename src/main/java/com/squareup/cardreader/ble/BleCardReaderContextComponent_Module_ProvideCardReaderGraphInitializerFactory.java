/*
 * Supplies the BLE graph initializer as the reader's CardReaderGraphInitializer for Dagger. get()
 * asks the held provider for a BleCardReaderGraphInitializer and passes it through the module's
 * provides method, which returns its argument unchanged. create() only wraps the provider.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the BLE graph initializer as the reader's graph initializer.
 */
public final class BleCardReaderContextComponent_Module_ProvideCardReaderGraphInitializerFactory implements Factory<CardReaderFactory.CardReaderGraphInitializer> {
  /**
   * Resolved anew on each get(); whether that yields one shared initializer or a new one is up to
   * the provider, not this factory.
   */
  private final Provider<BleCardReaderGraphInitializer> bleCardReaderGraphInitializerProvider;

  public BleCardReaderContextComponent_Module_ProvideCardReaderGraphInitializerFactory(
      Provider<BleCardReaderGraphInitializer> bleCardReaderGraphInitializerProvider) {
    this.bleCardReaderGraphInitializerProvider = bleCardReaderGraphInitializerProvider;
  }

  @Override public CardReaderFactory.CardReaderGraphInitializer get() {
    return provideCardReaderGraphInitializer(bleCardReaderGraphInitializerProvider.get());
  }

  public static BleCardReaderContextComponent_Module_ProvideCardReaderGraphInitializerFactory create(
      Provider<BleCardReaderGraphInitializer> bleCardReaderGraphInitializerProvider) {
    return new BleCardReaderContextComponent_Module_ProvideCardReaderGraphInitializerFactory(bleCardReaderGraphInitializerProvider);
  }

  /** Proxies {@link BleCardReaderContextComponent.Module#provideCardReaderGraphInitializer}. */
  public static CardReaderFactory.CardReaderGraphInitializer provideCardReaderGraphInitializer(BleCardReaderGraphInitializer bleCardReaderGraphInitializer) {
    // Throws a NullPointerException with this message if the module method returns null; since
    // that method returns its argument, a null can only come from the provider.
    return Preconditions.checkNotNull(BleCardReaderContextComponent.Module.provideCardReaderGraphInitializer(bleCardReaderGraphInitializer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
