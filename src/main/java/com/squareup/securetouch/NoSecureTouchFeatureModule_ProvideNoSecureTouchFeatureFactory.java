package com.squareup.securetouch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoSecureTouchFeatureModule.provideNoSecureTouchFeature on every get(); scoping, if any, belongs to the component.
 */
public final class NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory implements Factory<SecureTouchFeature> {
  @Override
  public SecureTouchFeature get() {
    return provideNoSecureTouchFeature();
  }

  public static NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory create() {
    // The JVM builds InstanceHolder, and with it the factory, on the first call.
    return InstanceHolder.INSTANCE;
  }

  public static SecureTouchFeature provideNoSecureTouchFeature() {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // the graph.
    return Preconditions.checkNotNull(NoSecureTouchFeatureModule.provideNoSecureTouchFeature(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory INSTANCE = new NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory();
  }
}
