/*
 * Supplies ItemizationDetailsLoader instances from PricingEngineModule and rejects a null return.
 */
package com.squareup.prices;

import com.squareup.shared.pricing.engine.clienthelpers.ItemizationDetailsLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PricingEngineModule_ProvideItemizationDetailsLoaderFactory implements Factory<ItemizationDetailsLoader> {
  @Override
  public ItemizationDetailsLoader get() {
    return provideItemizationDetailsLoader();
  }

  /**
   * The factory holds no state, so one shared instance is returned; the holder class creates it on
   * first access.
   */
  public static PricingEngineModule_ProvideItemizationDetailsLoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemizationDetailsLoader provideItemizationDetailsLoader() {
    // Throws with this message if the module method ever returns null.
    return Preconditions.checkNotNull(PricingEngineModule.provideItemizationDetailsLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PricingEngineModule_ProvideItemizationDetailsLoaderFactory INSTANCE = new PricingEngineModule_ProvideItemizationDetailsLoaderFactory();
  }
}
