/*
 * Builds a Res from the Application: get() pulls the Application from its provider on every call
 * and hands it to the static provideRes, which calls LcrModule.provideRes and rejects a null
 * result.
 */
package com.squareup.cardreader;

import android.app.Application;

import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideRes.
 * Each get() resolves the providers and asks the module again.
 */
public final class LcrModule_ProvideResFactory implements Factory<Res> {
  private final Provider<Application> applicationProvider;

  public LcrModule_ProvideResFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Res get() {
    return provideRes(
        applicationProvider.get());
  }

  public static LcrModule_ProvideResFactory create(
      Provider<Application> applicationProvider) {
    return new LcrModule_ProvideResFactory(
        applicationProvider);
  }

  /**
   * Throws NullPointerException with the given message if LcrModule.provideRes returns null, so a
   * caller of this method never receives a null Res.
   */
  public static Res provideRes(
      Application application) {
    return Preconditions.checkNotNull(
        LcrModule.provideRes(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
