/*
 * Builds a READER_SDK_INIT analytics event describing the host app: package, version, APK size,
 * SDK levels, installer, debuggable flag, init time, and whether React Native, Flutter or AndroidX
 * is present. Every value is computed once in the constructor from PackageManager, the native
 * library directory and the class loader. When a lookup fails, the value falls back to -1,
 * "unknown" or false.
 */
package com.squareup.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.sdk.reader.Client;

import java.io.File;

public class ReaderSdkInitEvent extends ActionEvent {

  public final String apk_package_name;
  public final String apk_version_name;
  public final int apk_version_code;
  public final long apk_byte_size;

  public final String bin_id;
  public final long target_sdk_version;
  public final long min_sdk_version;
  public final String installer_package;
  public final boolean debuggable;
  public final long init_duration_ms;
  public final boolean is_react_native;
  public final boolean is_flutter;
  public final boolean uses_androidx;

  public ReaderSdkInitEvent(Context applicationContext, long initStartTime) {
    super(RegisterActionName.READER_SDK_INIT);
    apk_package_name = applicationContext.getPackageName();
    final PackageManager pm = applicationContext.getPackageManager();
    String versionName = "unknown";
    int versionCode = -1;

    try {
      PackageInfo pi = pm.getPackageInfo(apk_package_name, /*flags=*/ 0);
      versionName = pi.versionName;
      versionCode = pi.versionCode;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    apk_version_name = versionName;
    apk_version_code = versionCode;
    long byteSize = -1;
    int targetSdkVersion = -1;
    int minSdkVersion = -1;
    boolean isDebuggable = false;
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(apk_package_name, /*flags=*/ 0);

      targetSdkVersion = appInfo.targetSdkVersion;
      // ApplicationInfo has minSdkVersion only from API 24 (N), so older devices report -1.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        minSdkVersion = appInfo.minSdkVersion;
      }
      // Tests only the debuggable bit of the flags mask.
      if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
        isDebuggable = true;
      }
      // The APK size is the length of the public source file, and File.length() returns 0 when the
      // file cannot be read.
      File file = new File(appInfo.publicSourceDir);
      byteSize = file.length();
    } catch (PackageManager.NameNotFoundException | SecurityException ignored) {
    }
    apk_byte_size = byteSize;
    bin_id = Client.BIN_ID;
    target_sdk_version = targetSdkVersion;
    min_sdk_version = minSdkVersion;
    String installerPackageName = pm.getInstallerPackageName(applicationContext.getPackageName());
    if (installerPackageName == null) {
      installerPackageName = "unknown";
    }
    installer_package = installerPackageName;
    debuggable = isDebuggable;
    // initStartTime must come from SystemClock.uptimeMillis(). For example, a start of 10000 read
    // at 10350 records 350 ms.
    init_duration_ms = SystemClock.uptimeMillis() - initStartTime;
    is_react_native = containsNativeLibrary(applicationContext, "libreactnativejni.so");
    is_flutter = hasClass("io.flutter.plugin.common.PluginRegistry");
    uses_androidx = hasClass("androidx.activity.ComponentActivity");
  }

  /**
   * Scans the app's native library directory for an exact file name. A null listing, or any other
   * exception, yields false.
   */
  private boolean containsNativeLibrary(Context applicationContext, String fileName) {
    try {
      ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
      File nativeLibraryDir = new File(applicationInfo.nativeLibraryDir);
      String[] nativeLibraryDirContent = nativeLibraryDir.list();
      for (String nativeLibrary : nativeLibraryDirContent) {
        if (fileName.equals(nativeLibrary)) {
          return true;
        }
      }
    } catch (Exception ignored) {
    }
    return false;
  }

  /**
   * Class.forName also initializes the class when it is found.
   */
  private boolean hasClass(String name) {
    try {
      Class.forName(name);
      return true;
    } catch (ClassNotFoundException ignored) {
      return false;
    }
  }
}
