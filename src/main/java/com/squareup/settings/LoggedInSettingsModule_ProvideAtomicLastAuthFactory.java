/*
 * Supplies the AtomicSyncedValue that holds a RealDanglingAuth.AuthorizationInfo, made by
 * LoggedInSettingsModule.provideAtomicLastAuth from a Gson and the btPaymentDir File. Nothing is
 * cached here, so each get() reads both providers, the Gson first and then the File, and asks the
 * module for a new value.
 */
package com.squareup.settings;

import com.squareup.payment.RealDanglingAuth;
import com.squareup.persistent.AtomicSyncedValue;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideAtomicLastAuthFactory implements Factory<AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<File> btPaymentDirProvider;

  public LoggedInSettingsModule_ProvideAtomicLastAuthFactory(Provider<Gson> gsonProvider, Provider<File> btPaymentDirProvider) {
    this.gsonProvider = gsonProvider;
    this.btPaymentDirProvider = btPaymentDirProvider;
  }

  @Override
  public AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo> get() {
    return provideAtomicLastAuth(gsonProvider.get(), btPaymentDirProvider.get());
  }

  public static LoggedInSettingsModule_ProvideAtomicLastAuthFactory create(Provider<Gson> gsonProvider, Provider<File> btPaymentDirProvider) {
    return new LoggedInSettingsModule_ProvideAtomicLastAuthFactory(gsonProvider, btPaymentDirProvider);
  }

  /**
   * Usable without any providers; the module's result goes through checkNotNull, so a null return
   * throws a NullPointerException carrying the message below rather than being handed to the
   * caller.
   */
  public static AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo> provideAtomicLastAuth(Gson gson, File btPaymentDir) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAtomicLastAuth(gson, btPaymentDir), "Cannot return null from a non-@Nullable @Provides method");
  }
}
