/*
 * Provides the String from LogModule.provideMortarScopeHierarchy to Dagger. The factory has no
 * dependencies, so create() returns a single shared instance.
 */
package com.squareup.log;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogModule_ProvideMortarScopeHierarchyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideMortarScopeHierarchy();
  }

  public static LogModule_ProvideMortarScopeHierarchyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideMortarScopeHierarchy() {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(LogModule.provideMortarScopeHierarchy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final LogModule_ProvideMortarScopeHierarchyFactory INSTANCE = new LogModule_ProvideMortarScopeHierarchyFactory();
  }
}
