/*
 * Provides system services, device facts, thread schedulers, coroutine dispatchers and the app's
 * file directories to Dagger through static methods on an abstract class that is never
 * instantiated. Most system services come straight from the application's getSystemService. A few
 * providers wrap or derive their values, such as the network operator, the network kind and the
 * MAC address, and these may return null. The qualifiers Main, Computation and Rpc each group
 * their RxJava 1, RxJava 2 and, where present, coroutine forms.
 */
package com.squareup.util;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.Nullable;
import com.squareup.android.util.ContextKt;
import com.squareup.hardware.usb.UsbManager;
import com.squareup.recycler.RecyclerFactory;
import com.squareup.thread.Computation;
import com.squareup.thread.CoroutineDispatchers;
import com.squareup.thread.LegacyMainScheduler;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;
import com.squareup.thread.Rx1Schedulers;
import com.squareup.thread.Rx2Schedulers;
import com.squareup.thread.Threads;
import com.squareup.thread.MainThreadModule;
import dagger.Module;
import dagger.Provides;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import javax.inject.Inject;
import kotlinx.coroutines.CoroutineDispatcher;

/** The app's system services, device facts, schedulers and dispatchers. */
@Module
public abstract class AndroidModule {
  /**
   * Private because all of the module's methods are static, so Dagger never needs an instance.
   */
  private AndroidModule() {
  }

  /** Holds the Wi-Fi MAC address once it has been read, since it does not change. */
  public static final class MacAddressCache {
    /**
     * Null until provideMacAddress reads an address; package-private so that provider can write
     * it.
     */
    String macAddress;

    /**
     * Injectable so Dagger can make the cache; the address is read only once as long as the same
     * cache instance keeps being injected, which depends on how the component scopes it.
     */
    @Inject public MacAddressCache() {
    }
  }

  @Provides static AccessibilityManager provideAccessibilityManager(Application app) {
    return app.getSystemService(AccessibilityManager.class);
  }

  @Provides static ActivityManager provideActivityManager(Application context) {
    return context.getSystemService(ActivityManager.class);
  }

  @Provides static AlarmManager provideAlarmManager(Application context) {
    return context.getSystemService(AlarmManager.class);
  }

  /**
   * Marked nullable, so Dagger accepts a null from ContextKt.getAndroidId instead of failing.
   */
  @Provides @Nullable static String provideAndroidId(Application context) {
    return ContextKt.getAndroidId(context);
  }

  @Provides static AudioManager provideAudioManager(Application context) {
    return context.getSystemService(AudioManager.class);
  }

  /** The device's serial number, or a marker when the app may not read it. */
  @Provides @Nullable static String provideBuild(Application context) {
    return ContextKt.getAndroidSerial(context);
  }

  /**
   * Computation work as a coroutine dispatcher; the next two methods give the RxJava 2 and RxJava
   * 1 schedulers under the same qualifier.
   */
  @Provides @Computation static CoroutineDispatcher provideComputationCoroutineDispatcher() {
    return CoroutineDispatchers.INSTANCE.getComputation();
  }

  @Provides @Computation static io.reactivex.Scheduler provideComputationScheduler() {
    return Rx2Schedulers.INSTANCE.getComputation();
  }

  @Provides @Computation static rx.Scheduler provideComputationSchedulerRxJava1() {
    return Rx1Schedulers.INSTANCE.getComputation();
  }

  @Provides static ConnectivityManager provideConnectivityManager(Application context) {
    return context.getSystemService(ConnectivityManager.class);
  }

  @Provides static DownloadManager provideDownloadManager(Application context) {
    return context.getSystemService(DownloadManager.class);
  }

  @Provides static InputMethodManager provideInputMethodManager(Application context) {
    return context.getSystemService(InputMethodManager.class);
  }

  /**
   * The Rpc qualifier maps to the io schedulers, here and in the RxJava 1 form below.
   */
  @Provides @Rpc static io.reactivex.Scheduler provideIoScheduler() {
    return Rx2Schedulers.INSTANCE.getIo();
  }

  @Provides @Rpc static rx.Scheduler provideIoSchedulerRxJava1() {
    return Rx1Schedulers.INSTANCE.getIo();
  }

  @Provides static KeyguardManager provideKeyguardManager(Application context) {
    return context.getSystemService(KeyguardManager.class);
  }

  @Provides @LegacyMainScheduler static io.reactivex.Scheduler provideLegacyMainScheduler() {
    return Rx2Schedulers.INSTANCE.getLegacyMainScheduler();
  }

  @Provides static Locale provideLocale(Application application) {
    return ContextKt.getLocale(application);
  }

  @Provides static LocationManager provideLocationManager(Application context) {
    return context.getSystemService(LocationManager.class);
  }

  /** The Wi-Fi MAC address, read once and then kept in {@code cache}; null when there is no Wi-Fi. */
  @Provides @Nullable static String provideMacAddress(WifiManager wifiManager, MacAddressCache cache) {
    // Reads only while nothing is cached and a Wi-Fi manager exists. If the connection info or its
    // address is null, the cache stays null and the next call tries again. Once an address is
    // cached, later calls return it without touching the Wi-Fi manager, even when that manager is
    // null.
    if (cache.macAddress == null && wifiManager != null) {
      WifiInfo info = wifiManager.getConnectionInfo();
      if (info != null) cache.macAddress = info.getMacAddress();
    }
    return cache.macAddress;
  }

  @Provides @Main static CoroutineDispatcher provideMainCoroutineDispatcher() {
    return CoroutineDispatchers.INSTANCE.getMain();
  }

  @Provides @Main.Immediate static CoroutineDispatcher provideMainImmediateCoroutineDispatcher() {
    return CoroutineDispatchers.INSTANCE.getMainImmediate();
  }

  @Provides @Main static io.reactivex.Scheduler provideMainScheduler() {
    return Rx2Schedulers.INSTANCE.getMain();
  }

  @Provides @Main static rx.Scheduler provideMainSchedulerRxJava1() {
    return Rx1Schedulers.INSTANCE.getMain();
  }

  @Provides @Main static ThreadEnforcer provideMainThreadEnforcer() {
    return AndroidMainThreadEnforcer.INSTANCE;
  }

  /**
   * Wraps the Android main thread executor from MainThreadModule in MainThread.
   */
  @Provides static MainThread provideMainThreadExecutor() {
    return MainThread.of(MainThreadModule.INSTANCE.provideAndroidMainThread());
  }

  /** The kind of the active network ("WIFI", "MOBILE", ...), or null with no network. */
  @Provides @Nullable
  static String provideNetworkConnectivity(ConnectivityManager connectivityManager) {
    // Expects a non-null connectivity manager, since a null one throws NullPointerException here;
    // with no active network, getActiveNetworkInfo returns null and so does this provider.
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    return info == null ? null : info.getTypeName();
  }

  /** The mobile operator's name, or null where there is none. */
  @Provides @Nullable static String provideNetworkOperator(TelephonyManager manager) {
    // A null manager and a null name both give null, and the next line also turns an empty name
    // into null, so callers see either null or a non-empty name.
    String name = manager == null ? null : manager.getNetworkOperatorName();
    return name == null || name.isEmpty() ? null : name;
  }

  /**
   * Unlike the operator name, the network type comes through the Telephony wrapper and is not
   * nullable, so Dagger fails if it returns null.
   */
  @Provides static String provideNetworkType(Telephony telephony) {
    return telephony.getNetworkType();
  }

  @Provides static NotificationManager provideNotificationManager(Application application) {
    return application.getSystemService(NotificationManager.class);
  }

  @Provides static PowerManager providePowerManager(Application application) {
    return application.getSystemService(PowerManager.class);
  }

  /** Recyclers that bind on the main dispatcher and diff on the computation one. */
  @Provides static RecyclerFactory provideRecyclerFactory(@Main CoroutineDispatcher mainDispatcher,
      @Computation CoroutineDispatcher computationDispatcher) {
    // Main dispatcher first and computation dispatcher second, in the order RecyclerFactory's
    // constructor takes them.
    return new RecyclerFactory(mainDispatcher, computationDispatcher);
  }

  @Provides static Res provideRes(Resources resources) {
    // Res reads from the Resources given by provideResources below.
    return new Res.RealRes(resources);
  }

  @Provides static Resources provideResources(Application context) {
    return context.getResources();
  }

  @Provides static SensorManager provideSensorManager(Application application) {
    return application.getSystemService(SensorManager.class);
  }

  @Provides static TelephonyManager provideTelephonyManager(Application application) {
    return application.getSystemService(TelephonyManager.class);
  }

  @Provides static Vibrator provideVibrator(Application application) {
    return application.getSystemService(Vibrator.class);
  }

  @Provides static WifiManager provideWifiManager(Application application) {
    return application.getSystemService(WifiManager.class);
  }

  @Provides static WindowManager provideWindowManager(Application application) {
    return application.getSystemService(WindowManager.class);
  }

  @Provides static AccountManager providesAccountManager(Application application) {
    return application.getSystemService(AccountManager.class);
  }

  /**
   * The application's cache directory, which the system may clear when storage runs low.
   */
  @Provides static File provideCacheDirectory(Application application) {
    return application.getCacheDir();
  }

  /**
   * The application's private files directory, kept until the app's data is cleared.
   */
  @Provides static File provideFilesDirectory(Application application) {
    return application.getFilesDir();
  }

  /** Background threads made as tasks need them, kept a while when idle. */
  @Provides static ExecutorService provideExecutorService() {
    // Threads come from the background thread factory named "background"; this method runs again
    // for each injection unless the binding is scoped.
    return com.squareup.thread.executor.Executors.newCachedThreadPool(
        Threads.backgroundThreadFactory("background"));
  }

  /** The main thread's message queue. */
  @Provides static SquareMessageQueue provideMessageQueue() {
    // Makes a new queue object on each call.
    return new SquareMessageQueue();
  }

  @Provides static PackageManager providePackageManager(Application application) {
    return application.getPackageManager();
  }

  @Provides static UsbManager provideUsbManager(Application application) {
    // Wraps the platform USB service from getSystemService in the app's own UsbManager type; the
    // factory's null check sees the wrapper, not the platform service.
    return new UsbManager(application.getSystemService(android.hardware.usb.UsbManager.class));
  }
}
