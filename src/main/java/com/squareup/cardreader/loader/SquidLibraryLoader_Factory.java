/*
 * A Dagger factory for SquidLibraryLoader's @Inject constructor. Each get() asks the provider for
 * a Crashnado and returns a new loader built with it. LibraryLoaderModule.Prod builds its SQUID
 * loader directly, not through this class.
 */
package com.squareup.cardreader.loader;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SquidLibraryLoader_Factory implements Factory<SquidLibraryLoader> {
  private final Provider<Crashnado> crashnadoProvider;

  public SquidLibraryLoader_Factory(Provider<Crashnado> crashnadoProvider) {
    this.crashnadoProvider = crashnadoProvider;
  }

  @Override
  public SquidLibraryLoader get() {
    return newInstance(crashnadoProvider.get());
  }

  public static SquidLibraryLoader_Factory create(Provider<Crashnado> crashnadoProvider) {
    return new SquidLibraryLoader_Factory(crashnadoProvider);
  }

  /**
   * This builds the loader from a Crashnado the caller already holds.
   */
  public static SquidLibraryLoader newInstance(Crashnado crashnado) {
    return new SquidLibraryLoader(crashnado);
  }
}
