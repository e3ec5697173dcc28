/*
 * Dagger factory for the per-user data directory. Each get() resolves the base data directory and
 * the user token from their providers and passes them to UserDirectoryModule, so a changed token
 * yields a different directory on the next call.
 */
package com.squareup.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class UserDirectoryModule_ProvideUserDataDirectoryFactory implements Factory<File> {
  private final Provider<File> dataDirectoryProvider;

  private final Provider<String> userTokenProvider;

  public UserDirectoryModule_ProvideUserDataDirectoryFactory(
      Provider<File> dataDirectoryProvider, Provider<String> userTokenProvider) {
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public File get() {
    // Both providers are queried on every call; neither value is cached here.
    return provideUserDataDirectory(dataDirectoryProvider.get(), userTokenProvider.get());
  }

  public static UserDirectoryModule_ProvideUserDataDirectoryFactory create(
      Provider<File> dataDirectoryProvider, Provider<String> userTokenProvider) {
    return new UserDirectoryModule_ProvideUserDataDirectoryFactory(
        dataDirectoryProvider, userTokenProvider);
  }

  public static File provideUserDataDirectory(File dataDirectory, String userToken) {
    // A null directory from the module is not passed on: checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        UserDirectoryModule.provideUserDataDirectory(dataDirectory, userToken),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
