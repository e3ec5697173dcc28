package com.squareup.register.tutorial;

import dagger.internal.Factory;

public final class TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory implements Factory<TutorialScreenEmitter.NoOpTutorialScreenEmitter> {
  @Override
  public TutorialScreenEmitter.NoOpTutorialScreenEmitter get() {
    return newInstance();
  }

  public static TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TutorialScreenEmitter.NoOpTutorialScreenEmitter newInstance() {
    return new TutorialScreenEmitter.NoOpTutorialScreenEmitter();
  }

  private static final class InstanceHolder {
    private static final TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory INSTANCE = new TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory();
  }
}
