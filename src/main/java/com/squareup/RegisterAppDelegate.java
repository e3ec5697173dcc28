/*
 * Sets up process-wide services when the Android application starts and manages the signed-in part
 * of the app's lifetime. onCreate checks the installed version code, installs a crash handler and
 * warms up classes. createAppScope then builds the dependency component and root Mortar scope,
 * fills this object's @Inject fields from it and registers this object in that scope, which runs
 * onEnterScope. onEnterScope wires card reader listeners and follows the authenticator's logged-in
 * status: a log-in builds a child logged-in scope through onAuthenticated and a log-out destroys
 * it. getSystemService exposes this delegate and root-scope services by name, and
 * getLoggedInMortarScope throws NotLoggedInException while no logged-in scope exists.
 */
package com.squareup;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.squareup.accessibility.AccessibilityEnabledEvent;
import com.squareup.account.DefaultLogInResponseCache;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.account.LoggedInStatusProvider;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.DeepLinkHelper;
import com.squareup.analytics.GooglePlayServicesAvailabilityEvent;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.analytics.event.v1.NotificationChannelEvent;
import com.squareup.android.util.RealPosBuild;
import com.squareup.anrchaperone.AnrChaperone;
import com.squareup.anrchaperone.ApplicationNotResponding;
import com.squareup.api.ReaderSdkInitEvent;
import com.squareup.api.rpc.RequestBatch;
import com.squareup.app.HasOnCreate;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.Components;
import com.squareup.dagger.LoggedInScope;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.log.BugsnagCrashReporter;
import com.squareup.log.CrashReporter;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.log.OhSnapBusBoy;
import com.squareup.log.OhSnapEvent;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.log.RegisterExceptionHandler;
import com.squareup.logging.Loggers;
import com.squareup.logging.RemoteLog;
import com.squareup.logging.RemoteLogger;
import com.squareup.ms.MsFactory;
import com.squareup.notification.Channels;
import com.squareup.notification.NotificationWrapper;
import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.GetTicketResponse;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationResponse;
import com.squareup.protos.client.tickets.v2.ListResponse;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.internal.AppBootstrap;
import com.squareup.sdk.reader.internal.SdkFactory;
import com.squareup.settings.DeviceSettingsSettingsInitializer;
import com.squareup.swipe.RecorderErrorReporterListener;
import com.squareup.toast.ToastTokenFix;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.AndroidLeaks;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.PosBuild;
import com.squareup.util.Preconditions;
import com.squareup.util.X2Build;
import com.squareup.x2.MaybeSquareDevice;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.NotImplementedError;
import kotlin.Unit;

import shadow.com.bugsnag.android.Severity;
import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.com.squareup.mortar.AppServiceProvider;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

/**
 * This is intended for shared code between Register versions. All Register apps should
 * extend this class to set up resources they need across the entire app.
 */
public class RegisterAppDelegate implements LoggedInMortarContext, Scoped, AppDelegate, AppBootstrap,
    AppServiceProvider, HasOnCreate {
  /**
   * Thrown by getLoggedInMortarScope, and so by getLoggedInComponent, whenever no logged-in scope
   * exists, that is before the first log-in or after a log-out.
   */
  public static class NotLoggedInException extends IllegalStateException {
  }

  /**
   * Captured when this class is initialized rather than in onCreate, so it sits closer to process
   * start; it is passed to AppBootstrapModule, logged in ReaderSdkInitEvent and returned by
   * getProcessStartupUptime.
   */
  private static final long processStartupUptimeMs = SystemClock.uptimeMillis();
  private static final String BETA_BUILD_TYPE = "beta";

  protected final Application application;

  /**
   * Static, so it is shared by every delegate in the process; installExceptionHandler creates it
   * only while it is null and otherwise reuses it along with the existing default handler.
   */
  protected static volatile CrashReporter crashReporter;

  /**
   * Root scope, null until createAppScope builds it and again after destroyApplicationScope;
   * getSystemService checks for null before asking it for services.
   */
  private MortarScope applicationScope;

  /**
   * Child of applicationScope that exists only between a LoggedIn status and the next LoggedOut
   * status; a non-null value is how a second log-in is detected.
   */
  private MortarScope loggedInScope;

  /**
   * Set by createAppScope and cleared by onExitScope; getSdkFactory casts it, so the component
   * class must also implement SdkFactory for that call to succeed.
   */
  private volatile RegisterAppDelegateAppComponent appComponent;

  private final Class<? extends RegisterAppDelegateAppComponent> appComponentClass;
  private final boolean emailSupportLedgerEnabled;

  private PosBuild posBuild;

  private RegisterExceptionHandler exceptionHandler;

  @Inject EventstreamV2 eventStreamV2;
  @Inject NotificationWrapper notificationWrapper;
  @Inject Analytics analytics;
  @Inject DeepLinkHelper deepLinkHelper;
  @Inject BadBus bus;
  @Inject Set<Scoped> appScopedItems;
  @Inject MainThreadBlockedLogger mainThreadBlockedLogger;
  @Inject AnrChaperone anrChaperone;
  @Inject LegacyAuthenticator authenticator;
  @Inject OhSnapBusBoy ohSnapBusBoy;
  @Inject RecorderErrorReporterListener recorderErrorReporterListener;
  @Inject OhSnapLogger ohSnapLogger;
  @Inject RemoteLogger remoteLogger;
  @Inject CardReaderHub cardReaderHub;
  @Inject CardReaderListeners cardReaderListeners;
  @Inject CardReaderOracle cardReaderOracle;
  @Inject LibraryLoader libraryLoader;
  @Inject ForegroundServiceStarter foregroundServiceStarter;
  @Inject PersistentAccountStatusService persistentAccountStatusService;
  @Inject MsFactory msFactory;
  @Inject MaybeSquareDevice maybeSquareDevice;
  @Inject PlayServicesVersions playServicesVersions;
  @Inject QueueServiceStarter queueServiceStarter;
  @Inject ReaderEventLogger readerEventLogger;
  @Inject ReaderSessionIds readerSessionIds;
  @Inject DeviceSettingsSettingsInitializer deviceSettingsSettingsInitializer;
  @Inject boolean isReaderSdk;

  /**
   * Keeps track of activity lifecycle to determine when
   * app is in the foreground or not.
   */
  private ActivityListener activityListener;

  public interface ParentAppComponent {
    void inject(RegisterAppDelegate registerAppDelegate);
  }

  public RegisterAppDelegate(Application application,
      Class<? extends RegisterAppDelegateAppComponent> appComponentClass) {
    // Uses false for emailSupportLedgerEnabled, which is only forwarded to AppBootstrapModule.
    this(application, appComponentClass, false /* emailSupportLedgerEnabled */);
  }

  public RegisterAppDelegate(Application application,
      Class<? extends RegisterAppDelegateAppComponent> appComponentClass,
      boolean emailSupportLedgerEnabled) {
    this.application = application;
    this.appComponentClass = appComponentClass;
    this.emailSupportLedgerEnabled = emailSupportLedgerEnabled;

    // Done in the constructor, before onCreate, so that inject and onAuthenticated, which find
    // components through AppContextWrapper.appContext(), run after this delegate is installed.
    AppContextWrapper.install(application, this);
  }

  @Override public void onCreate() {
    // Needed before jumpShipWhenAppIsSinking, which compares against its version code, and before
    // installExceptionHandler, which passes it to the handler.
    posBuild = new RealPosBuild(application);

    jumpShipWhenAppIsSinking();

    if (X2Build.isSquareDevice()) {
      Timber.plant(new Timber.DebugTree());
    }

    // Must precede warmUpProtoClasses, which logs through the static crashReporter that this call
    // creates when it is still null.
    exceptionHandler = installExceptionHandler();

    warmUpProtoClasses();
    warmUpGson();

    AndroidThreeTen.init(application);

    // Created before createAppScope because AppBootstrapModule receives it and createAppScope
    // registers resumed/paused listeners on it.
    activityListener = new ActivityListener();
    application.registerActivityLifecycleCallbacks(activityListener);

    AndroidLeaks.plugLeaks(application);
    // Fills the @Inject fields, so deepLinkHelper, anrChaperone, analytics and notificationWrapper
    // are used only after this call.
    createAppScope();

    deepLinkHelper.init();

    // The callback returns Unit.INSTANCE because the chaperone takes a Kotlin function; each
    // report logs an analytics error and a remote warning.
    anrChaperone.supervise(() -> {
      analytics.logError(RegisterErrorName.APPLICATION_NOT_RESPONDING);
      RemoteLog.w(new ApplicationNotResponding());
      return Unit.INSTANCE;
    });

    // Notification channels exist only from API 26, and logNotificationChannelAttributes also
    // calls the API 26 getNotificationChannels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationWrapper.createDefaultNotificationChannels(application, Channels.values());
      logNotificationChannelAttributes(application);
    }

    ToastTokenFix.swallowToastBadTokenExceptions();

    if (isReaderSdk) {
      analytics.logEvent(new ReaderSdkInitEvent(application, processStartupUptimeMs));
    }
  }

  private void logNotificationChannelAttributes(Context context) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Logs one event per existing channel; channels for which Channels.getChannelById returns null
    // are skipped.
    for (NotificationChannel channel : manager.getNotificationChannels()) {

      if (Channels.getChannelById(channel.getId()) != null) {
        analytics.logEvent(new NotificationChannelEvent(channel));
      }
    }
  }

  /**
   * Verify that the app is properly installed for a given version code.
   * If it is not, report to Bugsnag and exit the process.
   */
  private void jumpShipWhenAppIsSinking() {
    // A boolean resource decides whether the check runs; when it does, the versionCode the package
    // manager reports must equal posBuild's version code. For example, 5000 from the package
    // manager against 5001 from posBuild fails the check. Missing resources or missing package
    // info also fail it, and any failure reports and then exits the process.
    String errorMessage = null;

    boolean allIsWell = true;
    Resources resources = application.getResources();
    if (resources == null) {
      allIsWell = false;
      errorMessage = "RA-13765: null resources";
    } else if (application.getResources().getBoolean(R.bool.app_version_code_should_match)) {
      try {
        int sdkGeneratedVersionCode =
            application.getPackageManager().getPackageInfo(application.getPackageName(), 0)
                .versionCode;
        int androidGeneratedVersionCode = posBuild.getRegisterVersionCode();
        if (sdkGeneratedVersionCode != androidGeneratedVersionCode) {
          allIsWell = false;
          errorMessage = "RA-13706: incorrect version code";
        }
      } catch (PackageManager.NameNotFoundException e) {
        allIsWell = false;
        errorMessage = "Could not get package info";
      }
    }

    if (!allIsWell) {
      // Make sure we send this crash to Bugsnag before killing the app.
      final IllegalStateException error = new IllegalStateException(errorMessage);
      // Count of one, so the main thread waits for the single notify on the background thread to
      // finish.
      final CountDownLatch latch = new CountDownLatch(1);
      // Notifying on its own thread lets the wait below be bounded: if the blocking notify takes
      // longer than four seconds, the process exits without it.
      new Thread(() -> {
        BugsnagCrashReporter.createBugsnagClient(application).notifyBlocking(error, Severity.WARNING);
        latch.countDown();
      }, "Sq-bugsnag-appsinking-notify").start();

      try {
        // Returns on countDown or after four seconds, whichever comes first; the result is ignored
        // because the process exits either way.
        latch.await(4, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        // The app is about to exit. It's fine.
      }

      Log.d("Square", "The Android system did not correctly update the app. Restarting.");
      System.exit(10);
    }
  }

  /**
   * Order matters here: the component is built first, then the root scope that serves it, then
   * fields are injected, and only then are the injected objects wired up.
   */
  protected void createAppScope() {
    List<?> appBootstrapModules =
        Collections.singletonList(
            new AppBootstrapModule(
                application,
                this,
                processStartupUptimeMs,
                crashReporter,
                activityListener,
                emailSupportLedgerEnabled));
    appComponent = Components.createComponent(appComponentClass, appBootstrapModules);

    MortarScope.Builder scopeBuilder = MortarScope.buildRootScope();
    // Add the services to the root scope before it is built.
    ScopedObjectWatcher.addService(scopeBuilder);
    // Added before build because a built root scope takes no new services; this is what lets
    // component lookups by scope find appComponent.
    Components.addAsScopeService(scopeBuilder, appComponent);

    applicationScope = scopeBuilder.build(AppScope.class.getSimpleName());

    // Both need the finished component; the exception handler was installed in onCreate before any
    // component existed and gets its dependencies only now.
    appComponent.cardReaderFactory().initialize(appComponent);
    exceptionHandler.resolveDependencies(appComponent);

    // Runs only after applicationScope is assigned, because the component lookup goes through the
    // app context and getSystemService answers from applicationScope.
    inject();

    // Fails here if injection left remoteLogger null, instead of later at some logging call.
    Loggers.installRemote(Preconditions.nonNull(remoteLogger, "remoteLogger"));
    // Both bus registrations are disposed when applicationScope exits, so destroyApplicationScope
    // unhooks them.
    MortarScopes.disposeOnExit(applicationScope, ohSnapBusBoy.registerOnBus(bus));
    MortarScopes.disposeOnExit(applicationScope, recorderErrorReporterListener.registerOnBus(bus));
    // Registering runs onEnterScope on this object, which depends on the fields injected above.
    applicationScope.register(this);

    activityListener.registerResumedPausedListener(this.mainThreadBlockedLogger);
    activityListener.registerResumedPausedListener(this.foregroundServiceStarter);
    // The logger is attached to the listeners before initialize runs.
    cardReaderListeners.setReaderEventLogger(readerEventLogger);
    readerEventLogger.initialize();
  }

  protected void inject() {
    Components.<ParentAppComponent>component(AppContextWrapper.appContext(), ParentAppComponent.class)
        .inject(this);
  }

  /**
   * Destroying the scope runs onExitScope on this object and every registered Scoped; a second
   * call skips the destroy because the field is nulled, yet still unregisters the listener.
   */
  protected void destroyApplicationScope() {
    if (applicationScope != null) {
      applicationScope.destroy();
      applicationScope = null;
    }
    activityListener.unregisterResumedPausedListener(this.mainThreadBlockedLogger);
  }

  @Override public Object getSystemService(String name) {
    // The delegate's own service name wins over every other check; a null name is reported and
    // yields null, and names unknown to the scope, or any name before the scope exists, also yield
    // null.
    if (AppDelegate.Locator.isAppDelegateService(name)) {
      return this;
    }

    if (name == null) {
      RemoteLog.w(new IllegalArgumentException("No name specified for a service"));
      return null;
    }

    if (applicationScope != null && applicationScope.hasService(name)) {
      return applicationScope.getService(name);
    }
    return null;
  }

  /**
   * Called only once per process, by installExceptionHandler while the static reporter is still
   * null.
   */
  protected CrashReporter createCrashReporter() {
    return new BugsnagCrashReporter(application);
  }

  private void warmUpGson() {
    // Runs on a background thread so building the adapter does not delay onCreate; nothing waits
    // for it.
    new Thread(() -> {
      // Warm up Gson's adapter for the cached log-in data off the main thread.
      RegisterGsonProvider.gson().getAdapter(DefaultLogInResponseCache.CachedData.class);
    }, "Sq-warm-up-gson").start();
  }

  private void warmUpProtoClasses() {
    // On API 21 only, call toString() on some common proto adapters so their
    // static initializers run early, and log the results.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    // Each event carries one adapter's toString text; producing that text is what runs the
    // adapter's class initialization.
    crashReporter.log(
        new OhSnapEvent(OhSnapLogger.EventType.SAMSUNG_CRASH, OhSnapEvent.Orientation.UNKNOWN,
            RequestBatch.ADAPTER.toString()));
    crashReporter.log(new OhSnapEvent(OhSnapLogger.EventType.SAMSUNG_CRASH, OhSnapEvent.Orientation.UNKNOWN,
        GetTicketRequest.ADAPTER.toString()));
    crashReporter.log(new OhSnapEvent(OhSnapLogger.EventType.SAMSUNG_CRASH, OhSnapEvent.Orientation.UNKNOWN,
        GetTicketResponse.ADAPTER.toString()));
    crashReporter.log(
        new OhSnapEvent(OhSnapLogger.EventType.SAMSUNG_CRASH, OhSnapEvent.Orientation.UNKNOWN,
            ListResponse.ADAPTER.toString()));
    crashReporter.log(new OhSnapEvent(OhSnapLogger.EventType.SAMSUNG_CRASH, OhSnapEvent.Orientation.UNKNOWN,
        SafetyNetStartAttestationResponse.ADAPTER.toString()));
  }

  /**
   * Runs when createAppScope registers this in applicationScope; every subscription and
   * registration here is tied to that scope and ends on its exit.
   */
  @Override public void onEnterScope(MortarScope scope) {
    // Attach the reader session ids to the card reader hub while the scope is alive,
    // and detach them when the scope exits.
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
        cardReaderHub.addCardReaderAttachListener(readerSessionIds);
      }

      @Override public void onExitScope() {
        cardReaderHub.removeCardReaderAttachListener(readerSessionIds);
      }
    });

    // Each PaymentApproved dipper event is turned into a CardReaderId and passed to
    // readerSessionIds; the subscription is dropped when the scope exits.
    MortarScopesRx1.unsubscribeOnExit(scope,
        cardReaderListeners.dipperEvents()
            .ofType(DipperEvent.PaymentApproved.class)
            .subscribe(
                paymentApproved -> readerSessionIds.onEmvPaymentTerminated(
                    new CardReaderId(paymentApproved.getCardReaderId()))));
    cardReaderOracle.initialize();
    deviceSettingsSettingsInitializer.initialize();
    libraryLoader.load();

    // Not initialized on Hodor or Square devices.
    if (!maybeSquareDevice.isHodor() && !X2Build.isSquareDevice()) {
      msFactory.initialize();
    }

    // Each injected Scoped item gets onEnterScope now and onExitScope when applicationScope is
    // destroyed.
    for (Scoped scoped : appScopedItems) {
      scope.register(scoped);
    }

    scope.register(authenticator);

    MortarScopes.disposeOnExit(scope,
        authenticator.loggedInStatus().subscribe(status -> {
          if (status instanceof LoggedInStatusProvider.LoggedInStatus.LoggedIn) {
            if (loggedInScope != null) {
              RemoteLog.w(new RuntimeException("Unexpected double log in"));
              return;
            }

            onAuthenticated();
            persistentAccountStatusService.onLoggedIn();
          } else if (status instanceof LoggedInStatusProvider.LoggedInStatus.LoggedOut) {
            if (loggedInScope != null) {
              ohSnapLogger.log(OhSnapLogger.EventType.DESTROY_SCOPE,
                  " killing orphan scope " + loggedInScope.getName());
              loggedInScope.destroy();
              loggedInScope = null;
            }
          } else {
            throw new NotImplementedError("Missing implementation for " + status);
          }
        }));

    // Passes a fixed message string to the queue service starter, which waits for the app to reach
    // the foreground.
    queueServiceStarter.startWaitingForForeground("Square app is running");
  }

  @Override public void onExitScope() {
    cardReaderOracle.destroy();
    // After this, getSdkFactory returns null.
    appComponent = null;
  }

  @Override public long getProcessStartupUptime() {
    return processStartupUptimeMs;
  }

  /**
   * Logs accessibility and Play Services availability events, then builds the logged-in scope as a
   * child of applicationScope, so destroying the root scope also destroys it.
   */
  protected void onAuthenticated() {
    eventStreamV2.log(new AccessibilityEnabledEvent(application));
    eventStreamV2.log(new GooglePlayServicesAvailabilityEvent(application));
    RegisterAppDelegateLoggedInComponent loggedInComponent = Components.component(
        AppContextWrapper.appContext(), RegisterAppDelegateAppComponent.class).loggedInComponent();

    MortarScope.Builder scopeBuilder = applicationScope.buildChild();

    // Add the loggedInComponent as a service so it is available from loggedInScope.
    Components.addAsScopeService(scopeBuilder, loggedInComponent);
    loggedInScope = scopeBuilder.build(LoggedInScope.class.getSimpleName());

    // Watches the component for leaks against the lifetime of loggedInScope.
    ScopedObjectWatcher.watchForLeaks(loggedInScope, loggedInComponent);

    LoggedInScopeRunner loggedInScopeRunner =
        Components.component(loggedInScope, ParentLoggedInComponent.class).loggedInScopeRunner();
    // The runner's onEnterScope runs on registration, and its onExitScope runs when a log-out
    // destroys the scope.
    loggedInScope.register(loggedInScopeRunner);
  }

  @Override public boolean isLoggedIn() {
    return authenticator.isLoggedIn();
  }

  @Override public SdkFactory getSdkFactory() {
    return (SdkFactory) appComponent;
  }

  private RegisterExceptionHandler installExceptionHandler() {
    // On the first call the previous default handler is passed to the new one and the new one
    // becomes the default; on later calls the current default handler is cast to
    // RegisterExceptionHandler, so it must already be one.
    if (crashReporter == null) {
      crashReporter = createCrashReporter();
      RegisterExceptionHandler registerExceptionHandler =
          createExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), crashReporter,
              notificationWrapper, posBuild, playServicesVersions);
      Thread.setDefaultUncaughtExceptionHandler(registerExceptionHandler);
      return registerExceptionHandler;
    } else {
      return (RegisterExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
    }
  }

  /**
   * Builds the handler from posBuild's version name plus the given handler, reporter and injected
   * helpers.
   */
  protected RegisterExceptionHandler createExceptionHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler, CrashReporter crashReporter, NotificationWrapper notificationWrapper, PosBuild posBuild, PlayServicesVersions playServicesVersions) {
    return new RegisterExceptionHandler(posBuild.getRegisterVersionName(), defaultUncaughtExceptionHandler, application, crashReporter,
      notificationWrapper, posBuild, playServicesVersions);
  }

  @Override public MortarScope getLoggedInMortarScope() {
    // Reads the field once so the null check and the returned value refer to the same scope.
    MortarScope loggedInScope = this.loggedInScope;
    if (loggedInScope == null) {
      throw new NotLoggedInException();
    }
    return loggedInScope;
  }

  /**
   * Looks the component up in the logged-in scope, so it throws NotLoggedInException when no one
   * is logged in.
   */
  @Override public <T> T getLoggedInComponent(Class<T> componentType) {
    return Components.component(this.getLoggedInMortarScope(), componentType);
  }

  @Override public OhSnapLogger getOhSnapLogger() {
    return ohSnapLogger;
  }

  /**
   * Looked up from loggedInScope in onAuthenticated to obtain the LoggedInScopeRunner registered
   * there.
   */
  public interface ParentLoggedInComponent {
    LoggedInScopeRunner loggedInScopeRunner();
  }
}
