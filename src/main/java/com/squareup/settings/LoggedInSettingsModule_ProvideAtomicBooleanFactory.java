/*
 * Supplies an AtomicSyncedValue<Boolean> by taking a Gson and the btPaymentDir File from its two
 * providers and passing them to LoggedInSettingsModule.provideAtomicBoolean. The factory keeps no
 * result, so each get() resolves both providers again and calls the module anew.
 */
package com.squareup.settings;

import com.squareup.persistent.AtomicSyncedValue;
import java.io.File;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideAtomicBooleanFactory implements Factory<AtomicSyncedValue<Boolean>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<File> btPaymentDirProvider;

  public LoggedInSettingsModule_ProvideAtomicBooleanFactory(Provider<Gson> gsonProvider,
      Provider<File> btPaymentDirProvider) {
    this.gsonProvider = gsonProvider;
    this.btPaymentDirProvider = btPaymentDirProvider;
  }

  @Override
  public AtomicSyncedValue<Boolean> get() {
    return provideAtomicBoolean(gsonProvider.get(), btPaymentDirProvider.get());
  }

  public static LoggedInSettingsModule_ProvideAtomicBooleanFactory create(Provider<Gson> gsonProvider,
      Provider<File> btPaymentDirProvider) {
    return new LoggedInSettingsModule_ProvideAtomicBooleanFactory(gsonProvider, btPaymentDirProvider);
  }

  /**
   * Static so a caller that already holds a Gson and File can skip the providers; a null from the
   * module throws a NullPointerException with the message below instead of reaching the caller.
   */
  public static AtomicSyncedValue<Boolean> provideAtomicBoolean(Gson gson, File btPaymentDir) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAtomicBoolean(gson, btPaymentDir), "Cannot return null from a non-@Nullable @Provides method");
  }
}
