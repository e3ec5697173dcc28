/*
 * Dagger Factory for RegisterPayloadRenderer over providers of the thermal bitmap builder factory
 * and Analytics. Each get() pulls both values and builds a new renderer through newInstance.
 * create wraps the providers.
 */
package com.squareup.print;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegisterPayloadRenderer_Factory implements Factory<RegisterPayloadRenderer> {
  private final Provider<ThermalBitmapBuilder.Factory> bitmapBuilderFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public RegisterPayloadRenderer_Factory(Provider<ThermalBitmapBuilder.Factory> bitmapBuilderFactoryProvider, Provider<Analytics> analyticsProvider) {
    this.bitmapBuilderFactoryProvider = bitmapBuilderFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RegisterPayloadRenderer get() {
    // Asks both providers again on every call, so a new renderer is built each time.
    return newInstance(bitmapBuilderFactoryProvider.get(), analyticsProvider.get());
  }

  public static RegisterPayloadRenderer_Factory create(Provider<ThermalBitmapBuilder.Factory> bitmapBuilderFactoryProvider, Provider<Analytics> analyticsProvider) {
    return new RegisterPayloadRenderer_Factory(bitmapBuilderFactoryProvider, analyticsProvider);
  }

  /**
   * Takes the bitmap builder factory first and Analytics second, as the renderer's constructor
   * does.
   */
  public static RegisterPayloadRenderer newInstance(ThermalBitmapBuilder.Factory bitmapBuilderFactory, Analytics analytics) {
    return new RegisterPayloadRenderer(bitmapBuilderFactory, analytics);
  }
}
