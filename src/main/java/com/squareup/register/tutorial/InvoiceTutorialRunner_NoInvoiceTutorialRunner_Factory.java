/*
 * Supplies InvoiceTutorialRunner.NoInvoiceTutorialRunner instances through dagger's Factory
 * interface. Each get() call builds a new runner, while create() returns one shared factory kept
 * in a nested holder class.
 */
package com.squareup.register.tutorial;

import dagger.internal.Factory;

public final class InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory
    implements Factory<InvoiceTutorialRunner.NoInvoiceTutorialRunner> {
  @Override
  public InvoiceTutorialRunner.NoInvoiceTutorialRunner get() {
    return newInstance();
  }

  public static InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InvoiceTutorialRunner.NoInvoiceTutorialRunner newInstance() {
    return new InvoiceTutorialRunner.NoInvoiceTutorialRunner();
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the shared factory is built
   * lazily and only once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory INSTANCE =
        new InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory();
  }
}
