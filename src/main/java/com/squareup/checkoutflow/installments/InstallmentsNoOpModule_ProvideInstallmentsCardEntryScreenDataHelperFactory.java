/*
 * Hands Dagger the InstallmentsCardEntryScreenDataHelper from InstallmentsNoOpModule. The factory
 * holds no state, so create() always returns the one shared INSTANCE, and get() just delegates to
 * the static provide method.
 */
package com.squareup.checkoutflow.installments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallmentsNoOpModule_ProvideInstallmentsCardEntryScreenDataHelperFactory
    implements Factory<InstallmentsCardEntryScreenDataHelper> {
  private static final InstallmentsNoOpModule_ProvideInstallmentsCardEntryScreenDataHelperFactory INSTANCE =
      new InstallmentsNoOpModule_ProvideInstallmentsCardEntryScreenDataHelperFactory();

  @Override
  public InstallmentsCardEntryScreenDataHelper get() {
    return provideInstallmentsCardEntryScreenDataHelper();
  }

  public static InstallmentsNoOpModule_ProvideInstallmentsCardEntryScreenDataHelperFactory create(
      ) {
    return INSTANCE;
  }

  public static InstallmentsCardEntryScreenDataHelper provideInstallmentsCardEntryScreenDataHelper(
      ) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so injection sites never receive null from this path.
    return Preconditions.checkNotNull(InstallmentsNoOpModule.provideInstallmentsCardEntryScreenDataHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
