/*
 * Serves the R12 tutorial launcher of NoReaderTutorialModule, a launcher that never shows
 * anything, through one shared factory held in InstanceHolder.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoReaderTutorialModule_ProvideR12TutorialLauncherFactory
    implements Factory<ForceableContentLauncher<Void>> {
  @Override
  public ForceableContentLauncher<Void> get() {
    return provideR12TutorialLauncher();
  }

  public static NoReaderTutorialModule_ProvideR12TutorialLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call builds a fresh no-op launcher from the module; its attemptToShowContent answers
   * false, and a null from the module would throw here.
   */
  public static ForceableContentLauncher<Void> provideR12TutorialLauncher() {
    return Preconditions.checkNotNull(NoReaderTutorialModule.provideR12TutorialLauncher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoReaderTutorialModule_ProvideR12TutorialLauncherFactory INSTANCE =
        new NoReaderTutorialModule_ProvideR12TutorialLauncherFactory();
  }
}
