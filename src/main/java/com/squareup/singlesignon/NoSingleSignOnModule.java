package com.squareup.singlesignon;

import dagger.Module;
import dagger.Provides;

/**
 * Provides a no-op implementation of a single sign-on implementation.
 */
@Module
public abstract class NoSingleSignOnModule {
  /**
   * Always hands out the same shared no-op instance, so every injection site sees one object.
   */
  @Provides static SingleSignOn provideSingleSignOn() {
    return SingleSignOn.NoSingleSignOn.INSTANCE;
  }
}
