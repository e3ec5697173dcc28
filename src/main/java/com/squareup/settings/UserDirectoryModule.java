package com.squareup.settings;

import com.squareup.user.Users;

import dagger.Provides;

import java.io.File;

/**
 * This module provides the directory for all user-dependent files.
 *
 * See {@link com.squareup.user.Users} for more information.
 */
@dagger.Module
public class UserDirectoryModule {

  /**
   * Each user token maps to its own directory under the data directory, keeping one user's files
   * apart from another's.
   */
  @Provides public static File provideUserDataDirectory(File dataDirectory, String userToken) {
    return Users.getUserDirectory(dataDirectory, userToken);
  }
}
