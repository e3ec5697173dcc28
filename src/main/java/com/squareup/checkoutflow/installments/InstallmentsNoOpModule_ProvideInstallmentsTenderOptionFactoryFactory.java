/*
 * Serves the InstallmentsTenderOptionFactory binding from InstallmentsNoOpModule through a
 * stateless factory: create() reuses INSTANCE, and each get() calls the static provide method.
 */
package com.squareup.checkoutflow.installments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallmentsNoOpModule_ProvideInstallmentsTenderOptionFactoryFactory
    implements Factory<InstallmentsTenderOptionFactory> {
  private static final InstallmentsNoOpModule_ProvideInstallmentsTenderOptionFactoryFactory INSTANCE =
      new InstallmentsNoOpModule_ProvideInstallmentsTenderOptionFactoryFactory();

  @Override
  public InstallmentsTenderOptionFactory get() {
    return provideInstallmentsTenderOptionFactory();
  }

  public static InstallmentsNoOpModule_ProvideInstallmentsTenderOptionFactoryFactory create() {
    return INSTANCE;
  }

  public static InstallmentsTenderOptionFactory provideInstallmentsTenderOptionFactory() {
    // A null result from the module fails here with a NullPointerException instead of reaching
    // whatever injects the factory.
    return Preconditions.checkNotNull(InstallmentsNoOpModule.provideInstallmentsTenderOptionFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
