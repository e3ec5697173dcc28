/*
 * Checks at construction whether the Play services package is installed, and records that result
 * and its version name in two public fields.
 */
package com.squareup.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.squareup.eventstream.v2.AppEvent;

/** Logged at each sign-in: whether Google Play services are installed, and their version. */
public class GooglePlayServicesAvailabilityEvent extends AppEvent {
  private static final String CATALOG_NAME = "google_play_services";
  private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

  public final boolean google_play_services_available;
  public final String google_play_services_version_name;

  public GooglePlayServicesAvailabilityEvent(Context context) {
    super(CATALOG_NAME);
    PackageInfo info;
    try {
      // Flags 0 asks for no extra package details; a missing package throws NameNotFoundException,
      // which leaves info null, so available is false and the version name is null.
      info = context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException e) {
      info = null;
    }
    google_play_services_available = info != null;
    google_play_services_version_name = info == null ? null : info.versionName;
  }
}
