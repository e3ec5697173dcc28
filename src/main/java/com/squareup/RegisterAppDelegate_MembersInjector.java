/*
 * Fills the dependency fields of a RegisterAppDelegate through Dagger's members-injection
 * interface. The constructor, or the static create factory, keeps twenty-seven javax.inject
 * Providers, one for each field, and asks none of them for a value. injectMembers later calls get
 * on each provider in a fixed order and writes each result straight into the matching field of the
 * instance it is given. The static injectX methods do the same for one field at a time, using a
 * value the caller already holds instead of a provider. The fields are written directly, so this
 * code relies on them being visible from the com.squareup package.
 */
package com.squareup;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.DeepLinkHelper;
import com.squareup.anrchaperone.AnrChaperone;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.log.OhSnapBusBoy;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.logging.RemoteLogger;
import com.squareup.ms.MsFactory;
import com.squareup.notification.NotificationWrapper;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.settings.DeviceSettingsSettingsInitializer;
import com.squareup.swipe.RecorderErrorReporterListener;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.x2.MaybeSquareDevice;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

import shadow.mortar.Scoped;

/**
 * Holds only final provider references and no state for any particular instance, so one injector
 * can fill any number of RegisterAppDelegate instances. Each call asks the providers again.
 */
public final class RegisterAppDelegate_MembersInjector implements MembersInjector<RegisterAppDelegate> {
  /**
   * Each provider field feeds the RegisterAppDelegate field with the same name minus the Provider
   * suffix. For example, busProvider fills bus and eventStreamV2Provider fills eventStreamV2.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AnrChaperone> anrChaperoneProvider;

  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<BadBus> busProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<DeviceSettingsSettingsInitializer>
      deviceSettingsSettingsInitializerProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<EventstreamV2> eventStreamV2Provider;

  private final Provider<RecorderErrorReporterListener> recorderErrorReporterListenerProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<MsFactory> msFactoryProvider;

  private final Provider<OhSnapBusBoy> ohSnapBusBoyProvider;

  private final Provider<ForegroundServiceStarter> foregroundServiceStarterProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  private final Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider;

  private final Provider<ReaderSessionIds> readerSessionIdsProvider;

  private final Provider<RemoteLogger> remoteLoggerProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  /**
   * Supplies the whole Set of Scoped objects in a single get call. Whatever set the provider
   * returns, including an empty one, is stored on the delegate as it is.
   */
  private final Provider<Set<Scoped>> appScopedItemsProvider;

  /**
   * Boxed as Boolean because a Provider can only carry reference types. The provider path can
   * therefore yield null, while the static injectIsReaderSdk takes a primitive and cannot be
   * handed null.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;

  private final Provider<MaybeSquareDevice> maybeSquareDeviceProvider;

  private final Provider<PlayServicesVersions> playServicesVersionsProvider;

  /**
   * Only stores the providers and calls no get here, so building the injector constructs none of
   * the dependencies. A null provider is not noticed until injectMembers reaches it. Every
   * parameter has a distinct Provider type, so two arguments passed in the wrong order fail to
   * compile instead of silently filling the wrong fields.
   */
  public RegisterAppDelegate_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<AnrChaperone> anrChaperoneProvider,
      Provider<LegacyAuthenticator> authenticatorProvider, Provider<BadBus> busProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<DeviceSettingsSettingsInitializer> deviceSettingsSettingsInitializerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<EventstreamV2> eventStreamV2Provider,
      Provider<RecorderErrorReporterListener> recorderErrorReporterListenerProvider,
      Provider<LibraryLoader> libraryLoaderProvider, Provider<MsFactory> msFactoryProvider,
      Provider<OhSnapBusBoy> ohSnapBusBoyProvider,
      Provider<ForegroundServiceStarter> foregroundServiceStarterProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider,
      Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<RemoteLogger> remoteLoggerProvider, Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<NotificationWrapper> notificationWrapperProvider,
      Provider<Set<Scoped>> appScopedItemsProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    // Each assignment only keeps the reference, so the order of these lines has no effect on
    // behaviour.
    this.analyticsProvider = analyticsProvider;
    this.anrChaperoneProvider = anrChaperoneProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.busProvider = busProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.deviceSettingsSettingsInitializerProvider = deviceSettingsSettingsInitializerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.eventStreamV2Provider = eventStreamV2Provider;
    this.recorderErrorReporterListenerProvider = recorderErrorReporterListenerProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.msFactoryProvider = msFactoryProvider;
    this.ohSnapBusBoyProvider = ohSnapBusBoyProvider;
    this.foregroundServiceStarterProvider = foregroundServiceStarterProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.mainThreadBlockedLoggerProvider = mainThreadBlockedLoggerProvider;
    this.readerSessionIdsProvider = readerSessionIdsProvider;
    this.remoteLoggerProvider = remoteLoggerProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
    this.appScopedItemsProvider = appScopedItemsProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.persistentAccountStatusServiceProvider = persistentAccountStatusServiceProvider;
    this.maybeSquareDeviceProvider = maybeSquareDeviceProvider;
    this.playServicesVersionsProvider = playServicesVersionsProvider;
  }

  /**
   * Static factory taking the same twenty-seven parameters, in the same order, as the constructor.
   * It returns the MembersInjector interface type, so callers do not depend on this concrete
   * class.
   */
  public static MembersInjector<RegisterAppDelegate> create(Provider<Analytics> analyticsProvider,
      Provider<AnrChaperone> anrChaperoneProvider,
      Provider<LegacyAuthenticator> authenticatorProvider, Provider<BadBus> busProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<DeviceSettingsSettingsInitializer> deviceSettingsSettingsInitializerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<EventstreamV2> eventStreamV2Provider,
      Provider<RecorderErrorReporterListener> recorderErrorReporterListenerProvider,
      Provider<LibraryLoader> libraryLoaderProvider, Provider<MsFactory> msFactoryProvider,
      Provider<OhSnapBusBoy> ohSnapBusBoyProvider,
      Provider<ForegroundServiceStarter> foregroundServiceStarterProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider,
      Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<RemoteLogger> remoteLoggerProvider, Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<NotificationWrapper> notificationWrapperProvider,
      Provider<Set<Scoped>> appScopedItemsProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    // Forwards every provider unchanged and in declared order. Like the constructor, it neither
    // validates nor calls any of them.
    return new RegisterAppDelegate_MembersInjector(analyticsProvider, anrChaperoneProvider,
        authenticatorProvider, busProvider, cardReaderHubProvider, cardReaderOracleProvider,
        deviceSettingsSettingsInitializerProvider, ohSnapLoggerProvider, eventStreamV2Provider,
        recorderErrorReporterListenerProvider, libraryLoaderProvider, msFactoryProvider,
        ohSnapBusBoyProvider, foregroundServiceStarterProvider, queueServiceStarterProvider,
        mainThreadBlockedLoggerProvider, readerSessionIdsProvider, remoteLoggerProvider,
        deepLinkHelperProvider, cardReaderListenersProvider, readerEventLoggerProvider,
        notificationWrapperProvider, appScopedItemsProvider, isReaderSdkProvider,
        persistentAccountStatusServiceProvider, maybeSquareDeviceProvider,
        playServicesVersionsProvider);
  }

  /**
   * Asks each provider once per call and writes the results into the instance in field-declaration
   * order. Whether get returns a new object or a shared one depends on how each binding is scoped,
   * not on this code. If a get throws, fields assigned before it keep their new values and the
   * rest keep whatever they held. For example, a failure in the cardReaderHub provider leaves
   * analytics, anrChaperone, authenticator and bus set, and leaves cardReaderHub and the
   * twenty-two fields after it untouched.
   */
  @Override
  public void injectMembers(RegisterAppDelegate instance) {
    // With a null instance, analyticsProvider.get still runs before the NullPointerException. Java
    // evaluates the right-hand side of a field assignment before it checks the target reference
    // for null.
    instance.analytics = analyticsProvider.get();
    instance.anrChaperone = anrChaperoneProvider.get();
    instance.authenticator = authenticatorProvider.get();
    instance.bus = busProvider.get();
    instance.cardReaderHub = cardReaderHubProvider.get();
    instance.cardReaderOracle = cardReaderOracleProvider.get();
    instance.deviceSettingsSettingsInitializer = deviceSettingsSettingsInitializerProvider.get();
    instance.ohSnapLogger = ohSnapLoggerProvider.get();
    instance.eventStreamV2 = eventStreamV2Provider.get();
    instance.recorderErrorReporterListener = recorderErrorReporterListenerProvider.get();
    instance.libraryLoader = libraryLoaderProvider.get();
    instance.msFactory = msFactoryProvider.get();
    instance.ohSnapBusBoy = ohSnapBusBoyProvider.get();
    instance.foregroundServiceStarter = foregroundServiceStarterProvider.get();
    instance.queueServiceStarter = queueServiceStarterProvider.get();
    instance.mainThreadBlockedLogger = mainThreadBlockedLoggerProvider.get();
    instance.readerSessionIds = readerSessionIdsProvider.get();
    instance.remoteLogger = remoteLoggerProvider.get();
    instance.deepLinkHelper = deepLinkHelperProvider.get();
    instance.cardReaderListeners = cardReaderListenersProvider.get();
    instance.readerEventLogger = readerEventLoggerProvider.get();
    instance.notificationWrapper = notificationWrapperProvider.get();
    // Stores the very Set object the provider returned, so any later change made through another
    // reference to that set is visible through the delegate's field.
    instance.appScopedItems = appScopedItemsProvider.get();
    // Takes whatever Boolean the provider yields; the static setter at the end offers the
    // primitive alternative.
    instance.isReaderSdk = isReaderSdkProvider.get();
    instance.persistentAccountStatusService = persistentAccountStatusServiceProvider.get();
    instance.maybeSquareDevice = maybeSquareDeviceProvider.get();
    instance.playServicesVersions = playServicesVersionsProvider.get();
  }

  /**
   * Sets only analytics from the given value and touches no provider. Like every static injectX
   * method below, it makes no null check, so a null argument is stored as null. Calling it after
   * injectMembers overwrites the value the provider supplied.
   */
  public static void injectAnalytics(RegisterAppDelegate instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAnrChaperone(RegisterAppDelegate instance, AnrChaperone anrChaperone) {
    instance.anrChaperone = anrChaperone;
  }

  public static void injectAuthenticator(RegisterAppDelegate instance,
      LegacyAuthenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Writes the field named bus, which holds a BadBus; it is the same field that busProvider fills
   * in injectMembers.
   */
  public static void injectBus(RegisterAppDelegate instance, BadBus bus) {
    instance.bus = bus;
  }

  public static void injectCardReaderHub(RegisterAppDelegate instance, CardReaderHub cardReaderHub) {
    instance.cardReaderHub = cardReaderHub;
  }

  public static void injectCardReaderOracle(RegisterAppDelegate instance,
      CardReaderOracle cardReaderOracle) {
    instance.cardReaderOracle = cardReaderOracle;
  }

  public static void injectDeviceSettingsSettingsInitializer(RegisterAppDelegate instance,
      DeviceSettingsSettingsInitializer deviceSettingsSettingsInitializer) {
    instance.deviceSettingsSettingsInitializer = deviceSettingsSettingsInitializer;
  }

  public static void injectOhSnapLogger(RegisterAppDelegate instance,
      OhSnapLogger ohSnapLogger) {
    instance.ohSnapLogger = ohSnapLogger;
  }

  public static void injectEventStreamV2(RegisterAppDelegate instance,
      EventstreamV2 eventStreamV2) {
    instance.eventStreamV2 = eventStreamV2;
  }

  public static void injectRecorderErrorReporterListener(RegisterAppDelegate instance,
      RecorderErrorReporterListener recorderErrorReporterListener) {
    instance.recorderErrorReporterListener = recorderErrorReporterListener;
  }

  public static void injectLibraryLoader(RegisterAppDelegate instance,
      LibraryLoader libraryLoader) {
    instance.libraryLoader = libraryLoader;
  }

  public static void injectMsFactory(RegisterAppDelegate instance, MsFactory msFactory) {
    instance.msFactory = msFactory;
  }

  public static void injectOhSnapBusBoy(RegisterAppDelegate instance, OhSnapBusBoy ohSnapBusBoy) {
    instance.ohSnapBusBoy = ohSnapBusBoy;
  }

  public static void injectForegroundServiceStarter(RegisterAppDelegate instance,
      ForegroundServiceStarter foregroundServiceStarter) {
    instance.foregroundServiceStarter = foregroundServiceStarter;
  }

  public static void injectQueueServiceStarter(RegisterAppDelegate instance,
      QueueServiceStarter queueServiceStarter) {
    instance.queueServiceStarter = queueServiceStarter;
  }

  public static void injectMainThreadBlockedLogger(RegisterAppDelegate instance,
      MainThreadBlockedLogger mainThreadBlockedLogger) {
    instance.mainThreadBlockedLogger = mainThreadBlockedLogger;
  }

  public static void injectReaderSessionIds(RegisterAppDelegate instance,
      ReaderSessionIds readerSessionIds) {
    instance.readerSessionIds = readerSessionIds;
  }

  public static void injectRemoteLogger(RegisterAppDelegate instance, RemoteLogger remoteLogger) {
    instance.remoteLogger = remoteLogger;
  }

  public static void injectDeepLinkHelper(RegisterAppDelegate instance,
      DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }

  public static void injectCardReaderListeners(RegisterAppDelegate instance,
      CardReaderListeners cardReaderListeners) {
    instance.cardReaderListeners = cardReaderListeners;
  }

  public static void injectReaderEventLogger(RegisterAppDelegate instance,
      ReaderEventLogger readerEventLogger) {
    instance.readerEventLogger = readerEventLogger;
  }

  public static void injectNotificationWrapper(RegisterAppDelegate instance,
      NotificationWrapper notificationWrapper) {
    instance.notificationWrapper = notificationWrapper;
  }

  /**
   * Keeps the caller's Set reference itself, so the caller and the delegate share one set object
   * from then on.
   */
  public static void injectAppScopedItems(RegisterAppDelegate instance,
      Set<Scoped> appScopedItems) {
    instance.appScopedItems = appScopedItems;
  }

  /**
   * Takes a primitive boolean, so unlike the provider path this setter can never pass null to
   * isReaderSdk.
   */
  public static void injectIsReaderSdk(RegisterAppDelegate instance, boolean isReaderSdk) {
    instance.isReaderSdk = isReaderSdk;
  }

  public static void injectPersistentAccountStatusService(RegisterAppDelegate instance,
      PersistentAccountStatusService persistentAccountStatusService) {
    instance.persistentAccountStatusService = persistentAccountStatusService;
  }

  public static void injectMaybeSquareDevice(RegisterAppDelegate instance,
      MaybeSquareDevice maybeSquareDevice) {
    instance.maybeSquareDevice = maybeSquareDevice;
  }

  public static void injectPlayServicesVersions(RegisterAppDelegate instance,
      PlayServicesVersions playServicesVersions) {
    // Last of the twenty-seven single-field setters. Each writes exactly the field that
    // injectMembers fills from the matching provider, so a caller can replace any one dependency
    // without rebuilding the others.
    instance.playServicesVersions = playServicesVersions;
  }
}
