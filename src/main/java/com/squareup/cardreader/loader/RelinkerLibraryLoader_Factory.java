/*
 * A Dagger factory for RelinkerLibraryLoader's constructor. It keeps providers for the
 * Application, Crashnado and native library logger, and builds a new loader from them on each
 * get(). LibraryLoaderModule.Prod's POS branch calls that constructor directly rather than going
 * through this factory.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelinkerLibraryLoader_Factory implements Factory<RelinkerLibraryLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider;

  public RelinkerLibraryLoader_Factory(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider) {
    this.applicationProvider = applicationProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.libraryLoggerProvider = libraryLoggerProvider;
  }

  @Override
  public RelinkerLibraryLoader get() {
    // Providers are resolved in constructor parameter order. Nothing is cached, so two calls give
    // two separate loaders.
    return newInstance(applicationProvider.get(), crashnadoProvider.get(), libraryLoggerProvider.get());
  }

  public static RelinkerLibraryLoader_Factory create(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider) {
    return new RelinkerLibraryLoader_Factory(applicationProvider, crashnadoProvider, libraryLoggerProvider);
  }

  public static RelinkerLibraryLoader newInstance(Application application, Crashnado crashnadoHelper, LibraryLoader.NativeLibraryLogger libraryLogger) {
    return new RelinkerLibraryLoader(application, crashnadoHelper, libraryLogger);
  }
}
