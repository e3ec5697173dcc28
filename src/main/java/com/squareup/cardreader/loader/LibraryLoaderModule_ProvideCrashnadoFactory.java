/*
 * A Dagger factory for the Crashnado binding. Each get() pulls the Application and
 * CrashnadoReporter from their providers and passes them to LibraryLoaderModule.provideCrashnado,
 * which builds a RealCrashnado. The result is the Crashnado the library loaders receive.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.crashnado.Crashnado;
import com.squareup.crashnado.CrashnadoReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryLoaderModule_ProvideCrashnadoFactory implements Factory<Crashnado> {
  private final Provider<Application> applicationProvider;

  private final Provider<CrashnadoReporter> crashReporterProvider;

  public LibraryLoaderModule_ProvideCrashnadoFactory(Provider<Application> applicationProvider, Provider<CrashnadoReporter> crashReporterProvider) {
    this.applicationProvider = applicationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public Crashnado get() {
    // Both providers are resolved again on every call; this class keeps no instance.
    return provideCrashnado(applicationProvider.get(), crashReporterProvider.get());
  }

  public static LibraryLoaderModule_ProvideCrashnadoFactory create(Provider<Application> applicationProvider, Provider<CrashnadoReporter> crashReporterProvider) {
    return new LibraryLoaderModule_ProvideCrashnadoFactory(applicationProvider, crashReporterProvider);
  }

  /**
   * The null check turns a null from the module into a NullPointerException here, instead of a
   * later failure inside a loader.
   */
  public static Crashnado provideCrashnado(Application application, CrashnadoReporter crashReporter) {
    return Preconditions.checkNotNull(LibraryLoaderModule.provideCrashnado(application, crashReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
