/*
 * Supplies a SystemProperties to a Dagger graph from CommonAppModule's static
 * provideX2SystemProperties, throwing NullPointerException with the message below if it returns
 * null. create returns one shared stateless factory, built lazily.
 */
package com.squareup;

import com.squareup.util.SystemProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideX2SystemPropertiesFactory implements Factory<SystemProperties> {
  @Override
  public SystemProperties get() {
    return provideX2SystemProperties();
  }

  public static CommonAppModule_ProvideX2SystemPropertiesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemProperties provideX2SystemProperties() {
    return Preconditions.checkNotNull(CommonAppModule.provideX2SystemProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Class initialization builds INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final CommonAppModule_ProvideX2SystemPropertiesFactory INSTANCE = new CommonAppModule_ProvideX2SystemPropertiesFactory();
  }
}
