/*
 * Classifies the current launch as a fresh install, an upgrade or a normal start, then reports
 * that to a crash reporter. On construction a single-thread executor runs the read in the
 * background. `logAppInfo` runs the same synchronized read, so whichever call comes first does the
 * work and the other returns at once. The read compares the installed version code with one stored
 * in private shared preferences, then stores the current version code, name and a running list of
 * version names.
 */
package com.squareup.log;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.squareup.thread.executor.Executors;
import com.squareup.util.Times;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Detects if the app has been upgraded since its last run. Initializes itself when constructed and
 * persists version info across runs.
 */
public class AppUpgradeDetector {

  /**
   * Shared-preferences file name; changing it loses the stored history, so every install would
   * look fresh or upgraded.
   */
  private static final String PREF_NAME = "AppUpgradeDetector";
  private static final String VERSION_CODE_KEY = "app_version_code";
  private static final String VERSION_NAME_KEY = "app_version_name";
  private static final String ALL_VERSION_NAMES_KEY = "app_all_version_names";
  private static final String UPGRADE_INFO_TAB = "UPGRADE INFO";

  private final Application application;

  /**
   * The outcome of the launch check; it stays null until `readAndUpdate` has completed once.
   */
  public enum UpgradeInfo {
    FIRST_START_AFTER_FRESH_INSTALL,
    FIRST_START_AFTER_UPGRADE,
    NORMAL_START
  }

  private String allVersionNames;
  private UpgradeInfo upgradeInfo;
  private PackageInfo appPackageInfo;
  private final ExecutorService executorService;

  @Inject
  public AppUpgradeDetector(Application application) {
    this.application = application;
    // A named single thread keeps the package lookup and preference I/O off the caller's thread.
    this.executorService = Executors.newSingleThreadExecutor("app-upgrade-detector");
    init();
  }

  private void init() {
    executorService.execute(new Runnable() {
      @Override public void run() {
        readAndUpdate();
      }
    });
  }

  /**
   * Logs application information including upgrade info to the given reporter, reading the
   * upgrade info first if it hasn't been read yet.
   */
  public void logAppInfo(CrashReporter reporter) {
    // Blocks until the background read finishes if it is still running. Otherwise it performs the
    // read itself, so the fields below are always set before use.
    readAndUpdate();

    reporter.log(UPGRADE_INFO_TAB, "Upgrade Info", upgradeInfo.name());
    reporter.log(UPGRADE_INFO_TAB, "First Install Time",
        Times.asIso8601(new Date(appPackageInfo.firstInstallTime)));
    reporter.log(UPGRADE_INFO_TAB, "Last Update Time",
        Times.asIso8601(new Date(appPackageInfo.lastUpdateTime)));
    // A fresh install has only the current version name, so the history line is not logged.
    if (upgradeInfo != UpgradeInfo.FIRST_START_AFTER_FRESH_INSTALL) {
      reporter.log(UPGRADE_INFO_TAB, "All version names", allVersionNames);
    }
  }

  public void shutdown() {
    executorService.shutdown();
  }

  /**
   * Synchronized because both the executor thread and `logAppInfo` call it. The null check makes
   * every call after the first a no-op.
   */
  private synchronized void readAndUpdate() {
    if (upgradeInfo != null) {
      // Initialised already
      return;
    }

    appPackageInfo = getAppPackageInfo();

    SharedPreferences prefs = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // No stored version code means this detector has never run on this install. Differing install
    // and update times then imply the package was updated since it was first installed.
    if (!prefs.contains(VERSION_CODE_KEY)) {
      if (appPackageInfo.firstInstallTime != appPackageInfo.lastUpdateTime) {
        upgradeInfo = UpgradeInfo.FIRST_START_AFTER_UPGRADE;
      } else {
        upgradeInfo = UpgradeInfo.FIRST_START_AFTER_FRESH_INSTALL;
      }

      allVersionNames = appPackageInfo.versionName;
    } else {
      // A value of -1 cannot equal a real version code, so a missing key would read as an upgrade.
      int lastRecordedVersionCode = prefs.getInt(VERSION_CODE_KEY, -1);
      allVersionNames = prefs.getString(ALL_VERSION_NAMES_KEY, appPackageInfo.versionName);

      if (lastRecordedVersionCode != appPackageInfo.versionCode) {
        upgradeInfo = UpgradeInfo.FIRST_START_AFTER_UPGRADE;
        // New names are prepended. For example, stored "1.0" and current "1.1" become "1.1, 1.0".
        allVersionNames = appPackageInfo.versionName + ", " + allVersionNames;
      } else {
        upgradeInfo = UpgradeInfo.NORMAL_START;
      }
    }

    // Uses `commit`, which writes synchronously on the calling thread, and it runs even on a
    // normal start.
    prefs.edit()
        .putInt(VERSION_CODE_KEY, appPackageInfo.versionCode)
        .putString(VERSION_NAME_KEY, appPackageInfo.versionName)
        .putString(ALL_VERSION_NAMES_KEY, allVersionNames)
        .commit();
  }

  private PackageInfo getAppPackageInfo() {
    try {
      return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // The app always queries its own package name, so a missing package is treated as fatal.
      throw new RuntimeException(e);
    }
  }
}
