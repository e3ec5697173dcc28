/*
 * Exposes InstallmentsNoOpModule's InstallmentsViewFactory to Dagger. Because the factory has no
 * fields, one INSTANCE backs every create(), and get() forwards to the static method below.
 */
package com.squareup.checkoutflow.installments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallmentsNoOpModule_ProvideInstallmentsViewFactoryFactory
    implements Factory<InstallmentsViewFactory> {
  private static final InstallmentsNoOpModule_ProvideInstallmentsViewFactoryFactory INSTANCE =
      new InstallmentsNoOpModule_ProvideInstallmentsViewFactoryFactory();

  @Override
  public InstallmentsViewFactory get() {
    return provideInstallmentsViewFactory();
  }

  public static InstallmentsNoOpModule_ProvideInstallmentsViewFactoryFactory create() {
    return INSTANCE;
  }

  public static InstallmentsViewFactory provideInstallmentsViewFactory() {
    // Fails fast with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(InstallmentsNoOpModule.provideInstallmentsViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
