/*
 * Static helpers around Android intents. They open system settings pages, check whether an intent
 * resolves to an exported activity, build Play Store, app-details and foreground intents, read an
 * intent's target package and build filters from action names. Availability checks go through the
 * PackageManager, and showSettingsPage uses them to fall back to the general settings screen.
 */
package com.squareup.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class Intents {
  public static void showLocationSettings(Context context) {
    showSettingsPage(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
  }

  public static void showDateAndTimeSettings(Context context) {
    showSettingsPage(context, Settings.ACTION_DATE_SETTINGS);
  }

  private static void showSettingsPage(Context context, String action) {
    Intent intent = new Intent(action);
    // Without this check, startActivity would throw ActivityNotFoundException when nothing handles
    // the specific action.
    if (!isIntentAvailable(intent, context)) {
      // Failing that, just show the generic settings page
      intent = new Intent(Settings.ACTION_SETTINGS);
    }

    // The clear-when-task-reset flag is added only when the device is not in task lock mode.
    if (!TaskLock.isInTaskLockMode(context)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }

    context.startActivity(intent);
  }

  public static boolean isIntentAvailable(Intent intent, Context context) {
    return isIntentAvailable(intent, context.getPackageManager());
  }

  public static boolean hasLinkableAppToUri(Application application, Uri uri) {
    Intent displayUrl = new Intent(Intent.ACTION_VIEW, uri);
    return isIntentAvailable(displayUrl, application);
  }

  public static boolean isIntentAvailable(Intent intent, PackageManager packageManager) {
    List<ResolveInfo> resolved =
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // A single match counts only if that activity is exported, meaning other apps may start it.
    // Two or more matches count as available without checking them, and none counts as
    // unavailable.
    if (resolved.size() == 1) {
      return resolved.get(0).activityInfo.exported;
    }

    return !resolved.isEmpty();
  }


  public static Intent getGooglePlayIntent(Context context) {
    return getGooglePlayIntent(context.getApplicationInfo().packageName);
  }

  public static Intent getGooglePlayIntent(String packageId) {
    Uri googlePlay = Uri.parse("market://details?id=" + packageId);
    return new Intent(Intent.ACTION_VIEW, googlePlay);
  }

  public static String getPackageName(Intent intent) {
    // Prefers the explicit package, then the component's package, and returns null when the intent
    // is null or names neither.
    if (intent == null) return null;

    String intentPackage = intent.getPackage();
    if (!Strings.isEmpty(intentPackage)) return intentPackage;

    ComponentName cn = intent.getComponent();
    if (cn == null) return null;

    return cn.getPackageName();
  }

  public static Intent getAppSettingsIntent(Context context) {
    Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
    Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);

    // NEW_TASK lets this intent be started from a context that is not an Activity.
    appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    return appSettingsIntent;
  }

  public static IntentFilter createFilter(String... actions) {
    IntentFilter filter = new IntentFilter();

    for (String action : actions) {
      filter.addAction(action);
    }

    return filter;
  }

  public static Intent createForegroundIntent(String action) {
    Intent intent = new Intent(action);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
