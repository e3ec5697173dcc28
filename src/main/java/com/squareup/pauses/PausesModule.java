package com.squareup.pauses;

import dagger.Binds;
import dagger.Module;

/** The main activity's pauses: its {@link PauseAndResumePresenter} is where scopes register. */
@Module public abstract class PausesModule {
  @Binds abstract PauseAndResumeRegistrar bindPauseAndResumeRegistrar(
      PauseAndResumePresenter presenter);
}
