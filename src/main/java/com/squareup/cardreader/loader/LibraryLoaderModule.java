/*
 * Dagger bindings for loading native libraries. The Prod submodule picks a LibraryLoader from the
 * NativeBinaries value, and the outer module supplies the Crashnado that the Squid and Relinker
 * loaders receive. Both bindings are app-scoped singletons.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.cardreader.NativeBinaries;
import com.squareup.crashnado.Crashnado;
import com.squareup.crashnado.CrashnadoReporter;
import com.squareup.crashnado.RealCrashnado;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;

import dagger.Module;
import dagger.Provides;

/** Provides a {@link LibraryLoader} apt for the environment. */
@Module
public class LibraryLoaderModule {

  @Module
  public static class Prod {
    /**
     * SingleIn(AppScope) keeps one loader per app scope, so every injection site sees the same
     * loaded and error state.
     */
    @Provides @SingleIn(AppScope.class)
    public static LibraryLoader provideLibraryLoader(Application application,
        Crashnado crashnadoHelper, LibraryLoader.NativeLibraryLogger libraryLogger,
        NativeBinaries binaries) {
      // NONE maps to NoOpLibraryLoader, SQUID to SquidLibraryLoader and POS to
      // RelinkerLibraryLoader. Any other value throws when the binding is resolved.
      switch (binaries) {
        case NONE:
          return new NoOpLibraryLoader();
        case SQUID:
          return new SquidLibraryLoader(crashnadoHelper);
        case POS:
          return new RelinkerLibraryLoader(application, crashnadoHelper, libraryLogger);
        default:
          throw new IllegalStateException("Unknown native binary type: " + binaries);
      }
    }
  }

  @Provides @SingleIn(AppScope.class)
  static Crashnado provideCrashnado(Application application, CrashnadoReporter crashReporter) {
    return new RealCrashnado(application, crashReporter);
  }
}
