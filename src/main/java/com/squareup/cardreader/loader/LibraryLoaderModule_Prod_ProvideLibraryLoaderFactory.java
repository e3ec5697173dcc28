/*
 * A Dagger factory for the app's LibraryLoader. It holds a provider for each of four inputs,
 * resolves all of them on every get(), and forwards them to
 * LibraryLoaderModule.Prod.provideLibraryLoader, which switches on NativeBinaries. The factory
 * itself caches nothing, so each call runs the switch again.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.cardreader.NativeBinaries;
import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryLoaderModule_Prod_ProvideLibraryLoaderFactory implements Factory<LibraryLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<Crashnado> crashnadoHelperProvider;

  private final Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider;

  /**
   * This provider's value decides which loader branch the module takes.
   */
  private final Provider<NativeBinaries> nativeBinariesProvider;

  public LibraryLoaderModule_Prod_ProvideLibraryLoaderFactory(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoHelperProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider, Provider<NativeBinaries> nativeBinariesProvider) {
    this.applicationProvider = applicationProvider;
    this.crashnadoHelperProvider = crashnadoHelperProvider;
    this.libraryLoggerProvider = libraryLoggerProvider;
    this.nativeBinariesProvider = nativeBinariesProvider;
  }

  @Override
  public LibraryLoader get() {
    // All four providers are called even when the chosen branch ignores some of them. For example,
    // NONE discards the application, crashnado and logger, and SQUID uses only crashnado.
    return provideLibraryLoader(applicationProvider.get(), crashnadoHelperProvider.get(), libraryLoggerProvider.get(), nativeBinariesProvider.get());
  }

  public static LibraryLoaderModule_Prod_ProvideLibraryLoaderFactory create(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoHelperProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider, Provider<NativeBinaries> nativeBinariesProvider) {
    return new LibraryLoaderModule_Prod_ProvideLibraryLoaderFactory(applicationProvider, crashnadoHelperProvider, libraryLoggerProvider, nativeBinariesProvider);
  }

  /**
   * The static form lets generated code call the binding without a factory instance. A null result
   * from the module throws a NullPointerException with the message below.
   */
  public static LibraryLoader provideLibraryLoader(Application application, Crashnado crashnadoHelper, LibraryLoader.NativeLibraryLogger libraryLogger, NativeBinaries binaries) {
    return Preconditions.checkNotNull(LibraryLoaderModule.Prod.provideLibraryLoader(application, crashnadoHelper, libraryLogger, binaries), "Cannot return null from a non-@Nullable @Provides method");
  }
}
