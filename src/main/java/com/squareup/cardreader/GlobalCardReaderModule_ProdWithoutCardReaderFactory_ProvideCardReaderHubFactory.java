/*
 * Supplies a CardReaderHub by delegating to the provideCardReaderHub method of the module instance
 * it holds; get and the static helper take the same path.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory
    implements Factory<CardReaderHub> {
  private final GlobalCardReaderModule.ProdWithoutCardReaderFactory module;

  public GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory(
      GlobalCardReaderModule.ProdWithoutCardReaderFactory module) {
    this.module = module;
  }

  @Override
  public CardReaderHub get() {
    return provideCardReaderHub(module);
  }

  public static GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory create(
      GlobalCardReaderModule.ProdWithoutCardReaderFactory module) {
    return new GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory(
        module);
  }

  public static CardReaderHub provideCardReaderHub(GlobalCardReaderModule.ProdWithoutCardReaderFactory instance) {
    // A null from the module's method is turned into an immediate failure carrying this message,
    // so a missing hub never reaches the code that injects it.
    return Preconditions.checkNotNull(instance.provideCardReaderHub(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
