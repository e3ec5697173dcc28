/*
 * Supplies a Crashnado by fetching the Application and a CrashnadoReporter from their providers on
 * each get call and delegating to RelinkerLibraryLoaderModule's provideCrashnado. If the module
 * returns null, a NullPointerException is thrown instead of passing null into injection.
 */
package com.squareup.cardreader.loader;

import android.app.Application;

import com.squareup.crashnado.Crashnado;
import com.squareup.crashnado.CrashnadoReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RelinkerLibraryLoaderModule_ProvideCrashnadoFactory implements Factory<Crashnado> {
  private final Provider<Application> applicationProvider;

  private final Provider<CrashnadoReporter> crashReporterProvider;

  public RelinkerLibraryLoaderModule_ProvideCrashnadoFactory(Provider<Application> applicationProvider, Provider<CrashnadoReporter> crashReporterProvider) {  
    this.applicationProvider = applicationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override public Crashnado get() {  
    return provideCrashnado(applicationProvider.get(), crashReporterProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static RelinkerLibraryLoaderModule_ProvideCrashnadoFactory create(Provider<Application> applicationProvider, Provider<CrashnadoReporter> crashReporterProvider) {  
    return new RelinkerLibraryLoaderModule_ProvideCrashnadoFactory(applicationProvider, crashReporterProvider);
  }

  /** Proxies {@link dagger.Provides} methods to factories. */
  public static Crashnado provideCrashnado(Application application, CrashnadoReporter crashReporter) {  
    // Static, so a caller that already holds both values can get a null-checked Crashnado without
    // building a factory.
    return Preconditions.checkNotNull(RelinkerLibraryLoaderModule.INSTANCE.provideCrashnado(application, crashReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
