/*
 * Supplies the LibraryLoader binding by taking an Application, a Crashnado and a native library
 * logger from their providers on each get call and passing them to RelinkerLibraryLoaderModule's
 * bindRelinkerLoader. If the module returns null, a NullPointerException carrying the message
 * below is thrown, so null is never handed out. The static bindRelinkerLoader lets callers skip
 * the providers and pass the three values directly.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory implements Factory<LibraryLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider;

  public RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider) {  
    this.applicationProvider = applicationProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.libraryLoggerProvider = libraryLoggerProvider;
  }

  @Override public LibraryLoader get() {  
    // Dependencies are fetched on each call rather than in the constructor, so no provider is
    // consulted until a loader is requested.
    return bindRelinkerLoader(applicationProvider.get(), crashnadoProvider.get(), libraryLoggerProvider.get());
  }

  public static RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory create(Provider<Application> applicationProvider, Provider<Crashnado> crashnadoProvider, Provider<LibraryLoader.NativeLibraryLogger> libraryLoggerProvider) {  
    return new RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory(applicationProvider, crashnadoProvider, libraryLoggerProvider);
  }

  /** Proxies {@link dagger.Provides} methods to factories. */
  public static LibraryLoader bindRelinkerLoader(Application application, Crashnado crashnado, LibraryLoader.NativeLibraryLogger libraryLogger) {  
    return Preconditions.checkNotNull(RelinkerLibraryLoaderModule.INSTANCE.bindRelinkerLoader(application, crashnado, libraryLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
