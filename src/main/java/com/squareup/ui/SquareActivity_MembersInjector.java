/*
 * Fills the dependency fields of a SquareActivity as Dagger's MembersInjector for that type.
 * Thirteen providers are captured once, through the constructor or the create method. Each
 * injectMembers call then pulls a value from every provider except the Minesweeper one and writes
 * it into the matching field through the static inject methods. The Minesweeper provider itself is
 * stored, so the activity decides when to obtain that object. Each static setter can also be
 * called on its own to set one field without touching the rest.
 */
package com.squareup.ui;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.development.drawer.ContentViewInitializer;
import com.squareup.ms.Minesweeper;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.settings.server.Features;
import com.squareup.util.AndroidConfigurationChangeMonitor;
import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The held providers never change, so one injector can serve any number of activity instances.
 * Each instance receives whatever its providers return at the moment it is injected.
 */
public final class SquareActivity_MembersInjector implements MembersInjector<SquareActivity> {
  /**
   * Providers are kept rather than values, so every injection asks for a new get(). Whether that
   * yields a shared or a new object depends on the provider's binding.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContentViewInitializer> contentViewInitializerProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;

  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<MediaButtonDisabler> mediaButtonDisablerProvider;

  /**
   * Unlike the other fields, this provider is handed to the activity as is, and get() is never
   * called on it here.
   */
  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;

  /**
   * Stores the providers in parameter order without null checks. A null provider fails only later:
   * when injectMembers calls get() on it, or, for Minesweeper, when the activity does.
   */
  public SquareActivity_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<ContentViewInitializer> contentViewInitializerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<FocusedActivityScanner> focusedActivityScannerProvider,
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MediaButtonDisabler> mediaButtonDisablerProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<Features> featuresProvider,
      Provider<PersistentBundleManager> persistentBundleManagerProvider,
      Provider<Device> deviceProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contentViewInitializerProvider = contentViewInitializerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.focusedActivityScannerProvider = focusedActivityScannerProvider;
    this.cardReaderPauseAndResumerProvider = cardReaderPauseAndResumerProvider;
    this.mediaButtonDisablerProvider = mediaButtonDisablerProvider;
    this.minesweeperProvider = minesweeperProvider;
    this.internetStatusMonitorProvider = internetStatusMonitorProvider;
    this.featuresProvider = featuresProvider;
    this.persistentBundleManagerProvider = persistentBundleManagerProvider;
    this.deviceProvider = deviceProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.configurationChangeMonitorProvider = configurationChangeMonitorProvider;
  }

  /**
   * Returns a new injector on every call rather than a cached one, wrapping the given providers
   * exactly as the constructor does.
   */
  public static MembersInjector<SquareActivity> create(Provider<Analytics> analyticsProvider,
      Provider<ContentViewInitializer> contentViewInitializerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<FocusedActivityScanner> focusedActivityScannerProvider,
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MediaButtonDisabler> mediaButtonDisablerProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<Features> featuresProvider,
      Provider<PersistentBundleManager> persistentBundleManagerProvider,
      Provider<Device> deviceProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider) {
    return new SquareActivity_MembersInjector(analyticsProvider, contentViewInitializerProvider, locationMonitorProvider, focusedActivityScannerProvider, cardReaderPauseAndResumerProvider, mediaButtonDisablerProvider, minesweeperProvider, internetStatusMonitorProvider, featuresProvider, persistentBundleManagerProvider, deviceProvider, activityResultHandlerProvider, configurationChangeMonitorProvider);
  }

  @Override
  public void injectMembers(SquareActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectContentViewInitializer(instance, contentViewInitializerProvider.get());
    injectLocationMonitor(instance, locationMonitorProvider.get());
    injectFocusedActivityScanner(instance, focusedActivityScannerProvider.get());
    injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
    injectMediaButtonDisabler(instance, mediaButtonDisablerProvider.get());
    // Passes the provider itself, so the Minesweeper lookup is deferred until the activity calls
    // get().
    injectMinesweeperProvider(instance, minesweeperProvider);
    injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    injectConfigurationChangeMonitor(instance, configurationChangeMonitorProvider.get());
  }

  /**
   * Each static inject method writes one field directly with no checks, overwriting any value
   * already there.
   */
  public static void injectAnalytics(SquareActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectContentViewInitializer(SquareActivity instance,
      ContentViewInitializer contentViewInitializer) {
    instance.contentViewInitializer = contentViewInitializer;
  }

  public static void injectLocationMonitor(SquareActivity instance,
      ContinuousLocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectFocusedActivityScanner(SquareActivity instance,
      FocusedActivityScanner focusedActivityScanner) {
    instance.focusedActivityScanner = focusedActivityScanner;
  }

  public static void injectCardReaderPauseAndResumer(SquareActivity instance,
      CardReaderPauseAndResumer cardReaderPauseAndResumer) {
    instance.cardReaderPauseAndResumer = cardReaderPauseAndResumer;
  }

  public static void injectMediaButtonDisabler(SquareActivity instance,
      MediaButtonDisabler mediaButtonDisabler) {
    instance.mediaButtonDisabler = mediaButtonDisabler;
  }

  /**
   * Takes a Provider rather than a Minesweeper, because the activity's field is typed as a
   * provider.
   */
  public static void injectMinesweeperProvider(SquareActivity instance,
      Provider<Minesweeper> minesweeperProvider) {
    instance.minesweeperProvider = minesweeperProvider;
  }

  public static void injectInternetStatusMonitor(SquareActivity instance,
      InternetStatusMonitor internetStatusMonitor) {
    instance.internetStatusMonitor = internetStatusMonitor;
  }

  public static void injectFeatures(SquareActivity instance, Features features) {
    instance.features = features;
  }

  public static void injectPersistentBundleManager(SquareActivity instance,
      PersistentBundleManager persistentBundleManager) {
    instance.persistentBundleManager = persistentBundleManager;
  }

  public static void injectDevice(SquareActivity instance, Device device) {
    instance.device = device;
  }

  public static void injectActivityResultHandler(SquareActivity instance,
      ActivityResultHandler activityResultHandler) {
    instance.activityResultHandler = activityResultHandler;
  }

  public static void injectConfigurationChangeMonitor(SquareActivity instance,
      AndroidConfigurationChangeMonitor configurationChangeMonitor) {
    instance.configurationChangeMonitor = configurationChangeMonitor;
  }
}
