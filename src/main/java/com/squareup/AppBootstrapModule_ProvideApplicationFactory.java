/*
 * Supplies the Application to a Dagger graph from the AppBootstrapModule instance it was built
 * with. Each get asks the module again and throws NullPointerException with the message below if
 * the module yields null.
 */
package com.squareup;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBootstrapModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideApplicationFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static AppBootstrapModule_ProvideApplicationFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideApplicationFactory(module);
  }

  /**
   * Static form for callers that already hold the module; it keeps the same null check.
   */
  public static Application provideApplication(AppBootstrapModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
