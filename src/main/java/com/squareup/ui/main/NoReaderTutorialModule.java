package com.squareup.ui.main;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/** For builds that show no reader tutorials: the R12 tutorial and the R6 video never show. */
@Module
public abstract class NoReaderTutorialModule {
  @Provides @Named("R12Tutorial") static ForceableContentLauncher<Void> provideR12TutorialLauncher() {
    return new NoContentLauncher();
  }

  @Provides @Named("R6FirstTimeVideo")
  static ForceableContentLauncher<Void> provideR6FirstTimeVideoLauncher() {
    return new NoContentLauncher();
  }

  private static final class NoContentLauncher implements ForceableContentLauncher<Void> {
    @Override public boolean attemptToShowContent(Void unused) {
      return false;
    }

    @Override public void showContent(Void unused) {
    }
  }
}
