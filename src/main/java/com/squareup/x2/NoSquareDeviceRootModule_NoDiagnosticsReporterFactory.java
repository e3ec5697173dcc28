/*
 * Serves the module's DiagnosticsReporter through Dagger's Factory interface, using one shared
 * factory instance.
 */
package com.squareup.x2;

import com.squareup.payment.ledger.DiagnosticsReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoSquareDeviceRootModule_NoDiagnosticsReporterFactory implements Factory<DiagnosticsReporter> {
  @Override
  public DiagnosticsReporter get() {
    return noDiagnosticsReporter();
  }

  public static NoSquareDeviceRootModule_NoDiagnosticsReporterFactory create() {
    // The holder class is initialized on the first call, so INSTANCE is built once and lazily.
    return InstanceHolder.INSTANCE;
  }

  public static DiagnosticsReporter noDiagnosticsReporter() {
    // Nothing is cached: each call goes back to the module method. checkNotNull throws
    // NullPointerException with this message if that method ever returns null.
    return Preconditions.checkNotNull(NoSquareDeviceRootModule.noDiagnosticsReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoSquareDeviceRootModule_NoDiagnosticsReporterFactory INSTANCE = new NoSquareDeviceRootModule_NoDiagnosticsReporterFactory();
  }
}
