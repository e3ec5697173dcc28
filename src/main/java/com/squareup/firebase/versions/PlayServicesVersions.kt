package com.squareup.firebase.versions

/** The Google Play services versions that crash reports carry. */
interface PlayServicesVersions {
  /** The Play services version this app was built against. */
  val clientVersion: String

  /** The version of Play services installed on the device, or "not installed". */
  val installedVersion: String
}
