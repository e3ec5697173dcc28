/*
 * Provides the installation id string by giving the generator a setting bound to the
 * "installation-id" key in the injected preferences.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.Provides;

@dagger.Module
public class InstallationIdModule {

  private final static String INSTALLATION_ID = "installation-id";

  @Provides static String provideInstallationId(SharedPreferences preferences,
      InstallationIdGenerator installationIdGenerator) {
    // A new setting object is made per call, but each one reads and writes the same key.
    return installationIdGenerator.getInstallationId(
        new StringLocalSetting(preferences, INSTALLATION_ID));
  }
}
