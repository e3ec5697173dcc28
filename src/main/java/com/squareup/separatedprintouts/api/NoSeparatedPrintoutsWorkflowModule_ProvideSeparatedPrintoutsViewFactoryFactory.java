/*
 * Hands the dependency graph the view factory of the no-printouts module through one shared,
 * stateless factory. What it yields is an AbstractWorkflowViewFactory given no view bindings, so
 * it adds no views to the factories it joins.
 */
package com.squareup.separatedprintouts.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoSeparatedPrintoutsWorkflowModule.provideSeparatedPrintoutsViewFactory on every get(); scoping, if any, belongs to the component.
 */
public final class NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory implements Factory<SeparatedPrintoutsViewFactory> {
  @Override
  public SeparatedPrintoutsViewFactory get() {
    return provideSeparatedPrintoutsViewFactory();
  }

  public static NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeparatedPrintoutsViewFactory provideSeparatedPrintoutsViewFactory() {
    return Preconditions.checkNotNull(NoSeparatedPrintoutsWorkflowModule.provideSeparatedPrintoutsViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized on the first create() call, which builds the single instance
   * lazily; JVM class initialization makes that happen once, even across threads.
   */
  private static final class InstanceHolder {
    private static final NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory INSTANCE = new NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory();
  }
}
