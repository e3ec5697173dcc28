/*
 * Serves the R6 first-time video launcher of NoReaderTutorialModule; the launcher it returns does
 * nothing, so the video is never shown.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory
    implements Factory<ForceableContentLauncher<Void>> {
  @Override
  public ForceableContentLauncher<Void> get() {
    return provideR6FirstTimeVideoLauncher();
  }

  public static NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForceableContentLauncher<Void> provideR6FirstTimeVideoLauncher() {
    return Preconditions.checkNotNull(NoReaderTutorialModule.provideR6FirstTimeVideoLauncher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeping the single factory in a nested class defers its creation until create is first called,
   * through the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory INSTANCE =
        new NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory();
  }
}
