/*
 * Dagger module that supplies Android system services, resources, the device locale and device
 * identifiers, all read from the Application. Each system-service provider looks its service up by
 * class with getSystemService and asserts non-null with !!, so a service the device lacks throws a
 * NullPointerException when the dependency is built instead of yielding null. No provider here
 * carries a scope annotation, so each injection repeats the lookup unless a component scope caches
 * the result.
 */
package com.squareup.android.util

import android.app.Application
import android.accounts.AccountManager
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.res.Resources
import android.hardware.SensorManager
import android.hardware.input.InputManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import java.util.Locale
import dagger.Module
import dagger.Provides

/** The app's system services and resources, each read from the application context. */
@Module
object AndroidUtilModule {
  /**
   * getSystemService(Class) returns null for a service that is unknown on this device, and !!
   * turns that into an immediate failure.
   */
  @Provides fun provideAccessibilityManager(context: Application): AccessibilityManager = context.getSystemService(AccessibilityManager::class.java)!!

  @Provides fun provideActivityManager(context: Application): ActivityManager = context.getSystemService(ActivityManager::class.java)!!

  @Provides fun provideAlarmManager(context: Application): AlarmManager = context.getSystemService(AlarmManager::class.java)!!

  /** The device's Android id; null where the device has none. */
  @Provides fun provideAndroidId(context: Application): String? = context.androidId

  /**
   * Typed nullable, so whatever the androidSerial extension returns is handed on unchanged, null
   * included.
   */
  @Provides fun provideAndroidSerial(context: Application): String? = context.androidSerial

  @Provides fun provideAudioManager(context: Application): AudioManager = context.getSystemService(AudioManager::class.java)!!

  @Provides fun provideConnectivityManager(context: Application): ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

  @Provides fun provideDownloadManager(context: Application): DownloadManager = context.getSystemService(DownloadManager::class.java)!!

  @Provides fun provideInputManager(context: Application): InputManager = context.getSystemService(InputManager::class.java)!!

  @Provides fun provideInputMethodManager(context: Application): InputMethodManager = context.getSystemService(InputMethodManager::class.java)!!

  @Provides fun provideKeyguardManager(context: Application): KeyguardManager = context.getSystemService(KeyguardManager::class.java)!!

  /**
   * Reads the first locale in the current configuration's list, the user's most preferred, at
   * injection time. A value already injected does not follow later locale changes.
   */
  @Provides fun provideLocale(application: Application): Locale = application.resources.configuration.locales[0]

  @Provides fun provideLocationManager(context: Application): LocationManager = context.getSystemService(LocationManager::class.java)!!

  @Provides fun provideNotificationManager(context: Application): NotificationManager = context.getSystemService(NotificationManager::class.java)!!

  @Provides fun providePowerManager(context: Application): PowerManager = context.getSystemService(PowerManager::class.java)!!

  /**
   * These are the application context's resources, not an activity's, so they carry no activity
   * theme or activity-level configuration override.
   */
  @Provides fun provideResources(application: Application): Resources = application.resources

  @Provides fun provideSensorManager(context: Application): SensorManager = context.getSystemService(SensorManager::class.java)!!

  @Provides fun provideTelephonyManager(context: Application): TelephonyManager = context.getSystemService(TelephonyManager::class.java)!!

  @Provides fun provideVibrator(context: Application): Vibrator = context.getSystemService(Vibrator::class.java)!!

  @Provides fun provideWifiManager(context: Application): WifiManager = context.getSystemService(WifiManager::class.java)!!

  @Provides fun provideWindowManager(context: Application): WindowManager = context.getSystemService(WindowManager::class.java)!!

  @Provides fun providesAccountManager(context: Application): AccountManager = context.getSystemService(AccountManager::class.java)!!
}
