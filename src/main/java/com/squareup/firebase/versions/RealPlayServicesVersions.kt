/*
 * Reports the Play services version compiled into the app and the one installed. installedVersion
 * is read fresh from the package manager on each access.
 */
package com.squareup.firebase.versions

import android.content.pm.PackageManager
import com.google.android.gms.common.GoogleApiAvailabilityLight
import javax.inject.Inject

/** Reads the installed Play services version from the package manager. */
class RealPlayServicesVersions @Inject constructor(
  private val packageManager: PackageManager
) : PlayServicesVersions {
  override val clientVersion: String
    get() = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE.toString()

  override val installedVersion: String
    get() = try {
      // A package present without a version name gives "unknown"; a missing package gives "not
      // installed".
      packageManager.getPackageInfo(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0)
          .versionName ?: "unknown"
    } catch (e: PackageManager.NameNotFoundException) {
      "not installed"
    }
}
