/*
 * Supplies a File computed by CommonLoggedInModule.provideUserDataDirectory from a base data
 * directory and a user id string. get() resolves the directory provider before the user id
 * provider and passes both through unchanged.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class CommonLoggedInModule_ProvideUserDataDirectoryFactory implements Factory<File> {
  private final Provider<File> dataDirectoryProvider;

  private final Provider<String> userIdProvider;

  public CommonLoggedInModule_ProvideUserDataDirectoryFactory(Provider<File> dataDirectoryProvider,
      Provider<String> userIdProvider) {
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public File get() {
    return provideUserDataDirectory(dataDirectoryProvider.get(), userIdProvider.get());
  }

  public static CommonLoggedInModule_ProvideUserDataDirectoryFactory create(
      Provider<File> dataDirectoryProvider, Provider<String> userIdProvider) {
    return new CommonLoggedInModule_ProvideUserDataDirectoryFactory(dataDirectoryProvider, userIdProvider);
  }

  /**
   * Neither argument is checked here; only the returned File must be non-null, or a
   * NullPointerException is thrown.
   */
  public static File provideUserDataDirectory(File dataDirectory, String userId) {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideUserDataDirectory(dataDirectory, userId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
