package com.squareup.user;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.util.Files;

import java.io.File;

import static android.content.Context.MODE_PRIVATE;
import static com.squareup.util.Preconditions.nonBlank;
import static com.squareup.util.Preconditions.nonNull;

/**
 * Utilities around user-specific data.
 */
public final class Users {
  /** Prefix for the parent user directory. */
  public static final String USER_DIRECTORY_PREFIX = "merchant-";

  /** Name of the file that contains merchant user. */
  public static final String USER_FILENAME = "user.json";

  /** Returns the (created, if needed) parent user directory */
  public static File getUserDirectory(File dataDirectory, String userId) {
    // Yields "merchant-<userId>" under the data directory; a blank userId is rejected before any
    // directory is made.
    File directory = new File(nonNull(dataDirectory, "dataDirectory"),
        USER_DIRECTORY_PREFIX + nonBlank(userId, "userId"));
    Files.mkdirsSafe(directory);
    return directory;
  }

  /** Returns shared preferences for a user. */
  public static SharedPreferences getUserPreferences(Application application, String userId) {
    // Only null is rejected here, unlike getUserDirectory, which also rejects blank ids.
    nonNull(userId, "userId");
    // One private preferences file per user, named "<userId>-preferences".
    return application.getSharedPreferences(userId + "-preferences", MODE_PRIVATE);
  }
}
