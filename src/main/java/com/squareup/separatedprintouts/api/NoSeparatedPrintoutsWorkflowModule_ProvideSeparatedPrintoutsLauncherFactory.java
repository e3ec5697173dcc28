/*
 * Hands the dependency graph the launcher of the no-printouts module through one shared, stateless
 * factory. The launcher it yields throws IllegalStateException from launchViaBootstrapScreen, so
 * an attempt to start the flow fails at that call.
 */
package com.squareup.separatedprintouts.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoSeparatedPrintoutsWorkflowModule.provideSeparatedPrintoutsLauncher on every get(); scoping, if any, belongs to the component.
 */
public final class NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory implements Factory<SeparatedPrintoutsLauncher> {
  @Override
  public SeparatedPrintoutsLauncher get() {
    return provideSeparatedPrintoutsLauncher();
  }

  public static NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module makes a new anonymous launcher on each call, so each get() returns a distinct
   * object; the null check holds the non-null contract of the provider.
   */
  public static SeparatedPrintoutsLauncher provideSeparatedPrintoutsLauncher() {
    return Preconditions.checkNotNull(NoSeparatedPrintoutsWorkflowModule.provideSeparatedPrintoutsLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory INSTANCE = new NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory();
  }
}
