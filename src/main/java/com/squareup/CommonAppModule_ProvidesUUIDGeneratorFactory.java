/*
 * Supplies a UUIDGenerator from CommonAppModule.providesUUIDGenerator and throws if that method
 * returns null. The factory has no state, so a single shared instance serves all callers.
 */
package com.squareup;

import com.squareup.log.UUIDGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvidesUUIDGeneratorFactory
    implements Factory<UUIDGenerator> {
  @Override
  public UUIDGenerator get() {
    return providesUUIDGenerator();
  }

  public static CommonAppModule_ProvidesUUIDGeneratorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UUIDGenerator providesUUIDGenerator() {
    return Preconditions.checkNotNull(
        CommonAppModule.providesUUIDGenerator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder's instance is created only on the first create() call.
   */
  private static final class InstanceHolder {
    private static final CommonAppModule_ProvidesUUIDGeneratorFactory INSTANCE =
        new CommonAppModule_ProvidesUUIDGeneratorFactory();
  }
}
