/*
 * Application-scope Dagger wiring: it pulls in the feature modules listed in its includes, then
 * adds providers for thread executors, settings backed by SharedPreferences, crash-reporting
 * adapters, image-loading helpers and similar values. Abstract @Binds methods map interfaces to
 * concrete classes, and two of them contribute to multibound sets. The nested Real module includes
 * this one and layers the auto-capture timer, the foreground-service starter and the permission
 * and toast modules on top, so a component that includes Real gets every binding here plus those.
 */
package com.squareup;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.squareup.account.AccountModule;
import com.squareup.accountstatus.AccountStatusModule;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.LoggingHttpProfiler;
import com.squareup.analytics.event.v1.CrashEvent;
import com.squareup.android.activity.AndroidConfigurationChangeMonitorModule;
import com.squareup.android.activity.ToastFactoryModule;
import com.squareup.android.util.AndroidUtilModule;
import com.squareup.android.util.ClockModule;
import com.squareup.android.util.PosBuildModule;
import com.squareup.android.util.ResModule;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ServicesCommonModule;
import com.squareup.autocapture.AutoCaptureControlTimer;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.RealBackgroundJobManager;
import com.squareup.badbus.BadBusModule;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.core.location.CommonLocationModule;
import com.squareup.crashnado.CrashnadoReporter;
import com.squareup.eventstream.CommonProperties;
import com.squareup.experiments.ExperimentsModule;
import com.squareup.experiments.ServerExperiments;
import com.squareup.firebase.versions.PlayServicesVersionsModule;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.foregroundservice.RealForegroundServiceStarter;
import com.squareup.gson.GsonModule;
import com.squareup.http.HttpProfiler;
import com.squareup.http.HttpRetrofit1Module;
import com.squareup.http.UrlRedirectSetting;
import com.squareup.http.interceptor.InterceptorModule;
import com.squareup.jvm.util.UniqueModule;
import com.squareup.location.analytics.LocationAnalyticsModule;
import com.squareup.log.BugsnagAdditionalMetadataLogger;
import com.squareup.log.CrashAdditionalLogger;
import com.squareup.log.CrashReporter;
import com.squareup.log.LogModule;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.UUIDGenerator;
import com.squareup.logging.RemoteLog;
import com.squareup.money.MoneyModule;
import com.squareup.notification.NotificationWrapper;
import com.squareup.payment.ledger.TransactionLedgerModule;
import com.squareup.queue.QueueRootModule;
import com.squareup.queue.QueueService;
import com.squareup.queue.QueueService.Starter;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.radiography.Xrays;
import com.squareup.receiving.SessionExpiredHandlerModule;
import com.squareup.server.RestAdapterCommonModule;
import com.squareup.server.RetrofitModule;
import com.squareup.server.analytics.EventStreamModule;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.DeviceSharedPreferencesModule;
import com.squareup.settings.InstallationIdModule;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.PersistentFactoryModule;
import com.squareup.settings.StringLocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.Features.Feature;
import com.squareup.settings.server.ServerSettingsModule;
import com.squareup.systempermissions.RealSystemPermissionsCheckerModule;
import com.squareup.text.TextModule;
import com.squareup.text.phone.number.PhoneNumberHelperModule;
import com.squareup.text.scrubber.PhoneNumberScrubberModule;
import com.squareup.thread.CoroutineDispatcherModule;
import com.squareup.thread.FileThread;
import com.squareup.thread.FileThreadModule;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.Rx1SchedulerModule;
import com.squareup.thread.Rx2SchedulerModule;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.ui.login.PostInstallEncryptedEmail;
import com.squareup.ui.login.RealPostInstallEncryptedEmail;
import com.squareup.util.AndroidModule;
import com.squareup.util.AudioThread;
import com.squareup.util.ForegroundActivityProvider;
import com.squareup.util.Res;
import com.squareup.util.SystemProperties;
import com.squareup.utilities.ui.DeviceModule;
import com.squareup.wavpool.swipe.HeadsetModule;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import kotlin.jvm.functions.Function0;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.LruCache;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;
import shadow.com.squareup.picasso.pollexor.PollexorRequestTransformer;
import shadow.com.squareup.pollexor.Thumbor;
import shadow.com.squareup.sqlbrite3.SqlBrite;
import shadow.mortar.Scoped;

import static com.squareup.log.OhSnapLogger.EventType.CRASH_REPORTER;
import static com.squareup.log.OhSnapLogger.EventType.NATIVE_LIBRARY;
import static com.squareup.thread.executor.Executors.stoppableHandlerExecutor;

@dagger.Module(includes = {
    AccountModule.class,
    AccountStatusModule.class,
    ActivityComponentModule.class,
    AndroidConfigurationChangeMonitorModule.class,
    AndroidModule.class,
    AndroidUtilModule.class,
    AnrChaperoneModule.class,
    AppBootstrapModule.class,
    BadBusModule.class,
    CardReaderStoreModule.class,
    ClockModule.class,
    CommonUserAgentModule.class,
    CoroutineDispatcherModule.class,
    DeviceModule.class,
    DeviceSettingsModule.class,
    DeviceSharedPreferencesModule.class,
    EventStreamModule.class,
    ExperimentsModule.class,
    FileThreadModule.class,
    ForAppScopedModule.class,
    GsonModule.class,
    HttpRetrofit1Module.class,
    HeadsetModule.class,
    InstallationIdModule.class,
    InterceptorModule.class,
    CommonLocationModule.class,
    LocationAnalyticsModule.class,
    LogModule.class,
    MainThreadModule.class,
    MoneyModule.class,
    QueueRootModule.class,
    PersistentFactoryModule.class,
    PhoneNumberHelperModule.class,
    PhoneNumberScrubberModule.class,
    PlayServicesVersionsModule.class,
    PosBuildModule.class,
    ResModule.class,
    RestAdapterCommonModule.class,
    RetrofitModule.class,
    Rx1SchedulerModule.class,
    Rx2SchedulerModule.class,
    ServerSettingsModule.class,
    ServicesCommonModule.class,
    SessionExpiredHandlerModule.class,
    TextModule.class,
    TransactionLedgerModule.LoggedOut.class,
    UniqueModule.class
})
public abstract class CommonAppModule {

  // SharedPreferences key under which the onboard redirect path is stored.
  private static final String ONBOARD_REDIRECT_PATH = "onboard_redirect_avt";

  // Prefers a dump of all windows from Xrays; an empty dump (length zero) falls back to scanning
  // only the focused activity. There is no scope annotation, so each injection runs a fresh scan.
  @Provides static String provideViewHierarchy(FocusedActivityScanner scanner) {
    String windowDump = Xrays.create().scanAllWindows();
    return windowDump.length() == 0 ? scanner.scanFocusedActivity() : windowDump;
  }

  // Each call wraps the same preferences and key, so separate instances read and write one stored
  // value.
  @Provides static LocalSetting<String> provideOnboardRedirectPath(SharedPreferences preferences) {
    return new StringLocalSetting(preferences, ONBOARD_REDIRECT_PATH);
  }

  // Posts work to the file thread's looper, so every task runs on that single thread in queue
  // order.
  @FileThread @Provides static SerialExecutor provideSerialFileThreadExecutor(
      @FileThread HandlerThread fileThread) {
    return stoppableHandlerExecutor(new Handler(fileThread.getLooper()), true);
  }

  // Started here so its looper exists before any consumer calls getLooper. No scope annotation is
  // present, so each request for this binding creates and starts a separate thread.
  @AudioThread @Provides static HandlerThread provideAudioHandlerThread() {
    HandlerThread handlerThread = new HandlerThread("Audio Thread");
    handlerThread.start();
    return handlerThread;
  }

  // The thread is looked up through the looper inside the Function0 each time the enforcer asks
  // for it, rather than being captured once.
  @AudioThread @Provides static ThreadEnforcer provideAudioThreadEnforcer(
      @AudioThread HandlerThread audioHandlerThread) {
    Function0 getThread = () -> audioHandlerThread.getLooper().getThread();
    return ThreadEnforcer.Companion.invoke(getThread);
  }

  // Same pattern as the file-thread executor, but bound to the audio thread's looper.
  @AudioThread @Provides static SerialExecutor provideSerialAudioThreadExecutor(
      @AudioThread HandlerThread audioHandlerThread) {
    return stoppableHandlerExecutor(new Handler(audioHandlerThread.getLooper()), true);
  }

  // Delegates to the shared RegisterGsonProvider configuration instead of building a default Gson.
  @Provides static Gson provideRegisterGson() {
    return RegisterGsonProvider.gson();
  }

  /**
   * Used to simplify interacting with a SQLite database
   *
   * @return A SqlBrite instance
   */
  @Provides static SqlBrite provideSqlBrite() {
    return new SqlBrite.Builder().build();
  }

  /** Provides a {@link LruCache} sized for the application. */
  @Provides static Cache providePicassoMemoryCache(Application app) {
    return new LruCache(app);
  }

  // The interface is bound to its nested Impl class.
  @Provides static UUIDGenerator providesUUIDGenerator() {
    return new UUIDGenerator.Impl();
  }

  // Lambda adapter: each native-library message is forwarded to the OhSnap log tagged
  // NATIVE_LIBRARY.
  @Provides static LibraryLoader.NativeLibraryLogger provideNativeLibraryLogger(
      OhSnapLogger logger) {
    return message -> logger.log(NATIVE_LIBRARY, message);
  }

  // Anonymous adapter that routes native-crash callbacks into the app's loggers: routine state
  // goes to the OhSnap log, and failures also go to RemoteLog as warnings.
  @Provides static CrashnadoReporter provideCrashnadoReporter(
      Analytics analytics,
      CrashReporter regularCrashReporter,
      OhSnapLogger ohSnapLogger) {

    return new CrashnadoReporter() {

      @Override public void logCrashnadoState(String record) {
        ohSnapLogger.log(CRASH_REPORTER, record);
      }

      @Override
      public void reportCrash(Throwable e, String logContent) {
        ohSnapLogger.log(CRASH_REPORTER, "Reporting previous native crash");
        analytics.logCrashSync(CrashEvent.posNativeCrash(e));
        regularCrashReporter.crashnadoMiniDump(e, "crashnado", logContent);
      }

      // Only the exception message reaches the OhSnap log; the full cause is kept by wrapping it
      // in the RuntimeException sent to RemoteLog.
      @Override public void failedToInstall(Throwable e) {
        ohSnapLogger.log(CRASH_REPORTER, e.getMessage());
        RemoteLog.w(new RuntimeException("Could not install Crashnado", e));
      }

      // Records the thread name locally and warns remotely that an UnsatisfiedLinkError is
      // expected.
      @Override public void preparingIllegalStack(String threadName) {
        ohSnapLogger.log(CRASH_REPORTER, "Preparing illegal stack on " + threadName);
        RemoteLog.w(new RuntimeException("Crashnado was not installed, prepareStack called "
                + "illegally. Expect an UnsatisfiedLinkError shortly."));
      }
    };
  }

  @Provides static SystemProperties provideX2SystemProperties() {
    return new SystemProperties();
  }

  /**
   * Wraps Pollexor's {@link PollexorRequestTransformer} in an
   * {@link EnsureThumborRequestTransformer} for Picasso.
   */
  @Provides static EnsureThumborRequestTransformer provideEnsureThumbor(Thumbor thumbor) {
    // The same Thumbor instance feeds both the inner Pollexor transformer and the outer wrapper.
    PollexorRequestTransformer pollexor = new PollexorRequestTransformer(thumbor);
    return new EnsureThumborRequestTransformer(pollexor, thumbor);
  }

  // The lambda rereads the USE_API_URL_LIST feature flag on every call, so a flag change is seen
  // without reinjection.
  @Provides static UrlRedirectSetting provideUrlRedirectSetting(
      Features features) {
    return () -> features.isEnabled(Feature.USE_API_URL_LIST);
  }

  // Stored under a literal key; other code reading this value must use the same string.
  @Provides static LocalSetting<String> provideLatestApiSequenceUuid(
      SharedPreferences preferences) {
    return new StringLocalSetting(preferences, "latest-api-sequence-uuid");
  }

  // Adds the Bugsnag logger to the multibound set of CrashAdditionalLogger.
  @Binds @IntoSet abstract CrashAdditionalLogger bindBugsnagAdditionalMetadataLogger(
      BugsnagAdditionalMetadataLogger bugsnag);

  // The ActivityListener passed into AppBootstrapModule also serves as the
  // ForegroundActivityProvider, so both bindings resolve to one object.
  @Binds abstract ForegroundActivityProvider foregroundActivityProvider(
          ActivityListener activityListener);

  @Binds abstract BackgroundJobManager provideBackgroundJobManager(RealBackgroundJobManager real);

  // Analytics doubles as the event stream's CommonProperties.
  @Binds abstract CommonProperties provideEventStreamCommonProperties(Analytics analytics);

  @Binds abstract HttpProfiler<?> provideHttpProfiler(LoggingHttpProfiler loggingHttpProfiler);

  @Binds abstract PostInstallEncryptedEmail providePostInstallEncryptedEmail(
      RealPostInstallEncryptedEmail real);

  // The queue starter interface resolves to the nested QueueService Starter.
  @Binds abstract QueueServiceStarter provideQueueServiceStarter(Starter starter);

  // Adds ServerExperiments to the multibound set of Scoped objects.
  @Binds @IntoSet abstract Scoped provideServerExperiments(ServerExperiments serverExperiments);

  // Production variant: includes CommonAppModule together with the real permission checker and
  // toast modules.
  @dagger.Module(includes = {
      CommonAppModule.class,
      RealSystemPermissionsCheckerModule.class,
      ToastFactoryModule.class
  })
  public abstract static class Real {

    // Returns the shared REAL timer constant rather than creating a new timer.
    @Provides static AutoCaptureControlTimer provideAutoCaptureControlTimer() {
      return AutoCaptureControlTimer.REAL;
    }

    @Provides static ForegroundServiceStarter provideForegroundServiceStarter(Application context,
        OhSnapLogger ohSnapLogger, Res res, NotificationWrapper notificationWrapper,
        MainThread mainThread) {
      // The starter is told to target QueueService.
      return new RealForegroundServiceStarter(context, ohSnapLogger, res, notificationWrapper,
          mainThread, QueueService.class);
    }

  }
}
