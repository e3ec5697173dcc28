/*
 * Factory for the app-info drawer sections that needs no module instance. create() returns one
 * shared factory, and each get() calls the module's static contributeAppInfoSection, rejecting a
 * null set.
 */
package com.squareup.development.drawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class ReleaseDevelopmentDrawerModule_ContributeAppInfoSectionFactory implements Factory<Set<DevelopmentDrawerSection>> {
  @Override
  public Set<DevelopmentDrawerSection> get() {
    return contributeAppInfoSection();
  }

  public static ReleaseDevelopmentDrawerModule_ContributeAppInfoSectionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<DevelopmentDrawerSection> contributeAppInfoSection() {
    return Preconditions.checkNotNull(ReleaseDevelopmentDrawerModule.contributeAppInfoSection(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nested holder keeps the singleton lazy: the JVM creates INSTANCE on the first create() call
   * and makes that step thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final ReleaseDevelopmentDrawerModule_ContributeAppInfoSectionFactory INSTANCE = new ReleaseDevelopmentDrawerModule_ContributeAppInfoSectionFactory();
  }
}
