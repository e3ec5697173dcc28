/*
 * Exposes GlobalCardReaderModule.provideHandlers as a factory. get delegates to the static
 * provideHandlers with the stored module, which calls the module method again on every request.
 */
package com.squareup.cardreader;

import com.squareup.squarewave.util.Handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalCardReaderModule_ProvideHandlersFactory implements Factory<Handlers> {
  private final GlobalCardReaderModule module;

  public GlobalCardReaderModule_ProvideHandlersFactory(GlobalCardReaderModule module) {
    this.module = module;
  }

  @Override
  public Handlers get() {
    return provideHandlers(module);
  }

  public static GlobalCardReaderModule_ProvideHandlersFactory create(GlobalCardReaderModule module) {
    return new GlobalCardReaderModule_ProvideHandlersFactory(module);
  }

  /** Proxies {@link GlobalCardReaderModule#provideHandlers}. */
  public static Handlers provideHandlers(GlobalCardReaderModule instance) {
    // A null result from the module becomes a NullPointerException carrying this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideHandlers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
