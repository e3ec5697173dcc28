/*
 * Hands a FocusedActivityScanner to Dagger by calling the module's static provider method and
 * throwing if that method returns null. The factory keeps no fields, so create() returns one
 * shared instance.
 */
package com.squareup;

import com.squareup.radiography.FocusedActivityScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModuleProdWithoutServer_ProvideViewHierarchyBuilderFactory
    implements Factory<FocusedActivityScanner> {
  @Override
  public FocusedActivityScanner get() {
    return provideViewHierarchyBuilder();
  }

  public static CommonAppModuleProdWithoutServer_ProvideViewHierarchyBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusedActivityScanner provideViewHierarchyBuilder() {
    return Preconditions.checkNotNull(
        CommonAppModuleProdWithoutServer.provideViewHierarchyBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes INSTANCE only when create() first touches this holder class, and class
   * initialization is thread-safe, so no locking is needed.
   */
  private static final class InstanceHolder {
    private static final CommonAppModuleProdWithoutServer_ProvideViewHierarchyBuilderFactory
        INSTANCE = new CommonAppModuleProdWithoutServer_ProvideViewHierarchyBuilderFactory();
  }
}
