/*
 * Builds LogInResponseCache instances for dependency injection by pulling ten dependencies from
 * providers and handing them to the module's provideLogInResponseCache method. The constructor and
 * create only store the providers, and nothing is resolved until get is called. Each get call
 * resolves nine of the providers at that moment. It passes the analytics provider itself, so the
 * module can fetch Analytics later or repeatedly. The static provideLogInResponseCache rejects a
 * null result from the module.
 */
package com.squareup.sdk.reader;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.account.LogInResponseCache;
import com.squareup.analytics.Analytics;
import com.squareup.encryption.KeystoreEncryptor;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.log.CrashReporter;
import com.squareup.persistent.PersistentFactory;
import com.squareup.util.PosBuild;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

/**
 * The class implements Factory<LogInResponseCache>, so callers obtain instances through get. Its
 * only state is the ten final providers, each set once in the constructor.
 */
public final class ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory implements Factory<LogInResponseCache> {
  private final Provider<File> dataDirectoryProvider;

  private final Provider<PersistentFactory> fileFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<KeystoreEncryptor> keystoreEncryptorProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Application> contextProvider;

  private final Provider<PosBuild> posBuildProvider;

  /**
   * This is the shaded Gson type from shadow.com.google.gson, so a binding of the plain
   * com.google.gson type would not satisfy it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PlayServicesVersions> playServicesVersionsProvider;

  public ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory(
      Provider<File> dataDirectoryProvider,
      Provider<PersistentFactory> fileFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KeystoreEncryptor> keystoreEncryptorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Application> contextProvider,
      Provider<PosBuild> posBuildProvider,
      Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.keystoreEncryptorProvider = keystoreEncryptorProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.posBuildProvider = posBuildProvider;
    this.gsonProvider = gsonProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.playServicesVersionsProvider = playServicesVersionsProvider;
  }

  /**
   * Analytics is the one dependency passed as a Provider rather than a resolved value, so its get
   * is not called here. Each of the other nine providers is asked for a value on every invocation.
   */
  @Override
  public LogInResponseCache get() {
    return provideLogInResponseCache(dataDirectoryProvider.get(),
        fileFactoryProvider.get(),
        sharedPreferencesProvider.get(),
        keystoreEncryptorProvider.get(),
        analyticsProvider,
        contextProvider.get(),
        posBuildProvider.get(),
        gsonProvider.get(),
        crashReporterProvider.get(),
        playServicesVersionsProvider.get());
  }

  /**
   * This static entry point wraps the given providers without calling any of them, and does the
   * same as the constructor.
   */
  public static ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory create(
      Provider<File> dataDirectoryProvider,
      Provider<PersistentFactory> fileFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KeystoreEncryptor> keystoreEncryptorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Application> contextProvider,
      Provider<PosBuild> posBuildProvider,
      Provider<Gson> gsonProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    return new ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory(dataDirectoryProvider, fileFactoryProvider, sharedPreferencesProvider, keystoreEncryptorProvider, analyticsProvider, contextProvider, posBuildProvider, gsonProvider, crashReporterProvider, playServicesVersionsProvider);
  }

  /**
   * Callers that already hold resolved values can use this without a factory instance. If the
   * module method returns null, checkNotNull throws a NullPointerException carrying the message
   * below instead of passing the null on.
   */
  public static LogInResponseCache provideLogInResponseCache(File dataDirectory,
      PersistentFactory fileFactory, SharedPreferences preferences,
      KeystoreEncryptor keystoreEncryptor, Provider<Analytics> analyticsProvider,
      Application context, PosBuild posBuild, Gson gson, CrashReporter crashReporter,
      PlayServicesVersions playServicesVersions) {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideLogInResponseCache(dataDirectory, fileFactory, preferences, keystoreEncryptor, analyticsProvider, context, posBuild, gson, crashReporter, playServicesVersions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
