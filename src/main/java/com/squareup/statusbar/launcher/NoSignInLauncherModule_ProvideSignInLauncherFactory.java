/*
 * Exposes NoSignInLauncherModule.provideSignInLauncher as a Dagger factory for SignInLauncher; get
 * delegates to the static helper, and create returns one shared instance held in a holder class.
 */
package com.squareup.statusbar.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoSignInLauncherModule_ProvideSignInLauncherFactory
    implements Factory<SignInLauncher> {
  @Override
  public SignInLauncher get() {
    return provideSignInLauncher();
  }

  public static NoSignInLauncherModule_ProvideSignInLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignInLauncher provideSignInLauncher() {
    // A null from the module method ends in an exception with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        NoSignInLauncherModule.provideSignInLauncher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoSignInLauncherModule_ProvideSignInLauncherFactory INSTANCE =
        new NoSignInLauncherModule_ProvideSignInLauncherFactory();
  }
}
