/*
 * Dagger factory for TutorialApi.NoOpTutorialApi: get and the static newInstance each build a new
 * instance with no arguments, and create returns a new factory on every call.
 */
package com.squareup.register.tutorial;

import dagger.internal.Factory;

public final class TutorialApi_NoOpTutorialApi_Factory implements Factory<TutorialApi.NoOpTutorialApi> {
  public TutorialApi_NoOpTutorialApi_Factory() {
  }

  @Override
  public TutorialApi.NoOpTutorialApi get() {
    return newInstance();
  }

  public static TutorialApi_NoOpTutorialApi_Factory create() {
    return new TutorialApi_NoOpTutorialApi_Factory();
  }

  public static TutorialApi.NoOpTutorialApi newInstance() {
    return new TutorialApi.NoOpTutorialApi();
  }
}
