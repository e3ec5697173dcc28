/*
 * Fills the dependency fields of a LocationActivity from seventeen providers it keeps from
 * construction. injectMembers first passes thirteen values to the SquareActivity_MembersInjector
 * static setters for the superclass fields. It then sets the four LocationActivity fields through
 * this class's own static setters. It resolves most providers with get() at injection time, but
 * passes the Minesweeper and Location providers on unresolved so the activity can resolve them
 * itself. The static setters are public and can be called alone to set a single field.
 */
package com.squareup.ui;

import android.location.Location;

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

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContentViewInitializer> contentViewInitializerProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;

  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<MediaButtonDisabler> mediaButtonDisablerProvider;

  /**
   * Never resolved here: injectMembers hands the activity this provider itself, so injection
   * obtains no Minesweeper.
   */
  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;

  /**
   * Second ContinuousLocationMonitor provider, feeding the field LocationActivity declares.
   * locationMonitorProvider feeds the superclass setter instead.
   */
  private final Provider<ContinuousLocationMonitor> locationMonitorProvider2;

  /**
   * Kept as a Provider and handed over as one, so the activity gets a Location only when it calls
   * get() itself.
   */
  private final Provider<Location> locationProvider;

  /**
   * Second Features provider, feeding LocationActivity.features. featuresProvider feeds the
   * superclass setter.
   */
  private final Provider<Features> featuresProvider2;

  private final Provider<LocationActivityBackHandler> locationCanceledHandlerProvider;

  /**
   * Only stores the providers and calls none of them, so constructing this resolves no dependency.
   * The two ContinuousLocationMonitor and two Features parameters are told apart only by position,
   * so swapping one pair still compiles but fills the wrong fields.
   */
  public LocationActivity_MembersInjector(
      Provider<Analytics> analyticsProvider,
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
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider2,
      Provider<Location> locationProvider,
      Provider<Features> featuresProvider2,
      Provider<LocationActivityBackHandler> locationCanceledHandlerProvider) {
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
    this.locationMonitorProvider2 = locationMonitorProvider2;
    this.locationProvider = locationProvider;
    this.featuresProvider2 = featuresProvider2;
    this.locationCanceledHandlerProvider = locationCanceledHandlerProvider;
  }

  /**
   * Static entry point that takes the same seventeen providers in constructor order and passes
   * them straight through.
   */
  public static MembersInjector<LocationActivity> create(
      Provider<Analytics> analyticsProvider,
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
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider2,
      Provider<Location> locationProvider,
      Provider<Features> featuresProvider2,
      Provider<LocationActivityBackHandler> locationCanceledHandlerProvider) {
    return new LocationActivity_MembersInjector(
        analyticsProvider,
        contentViewInitializerProvider,
        locationMonitorProvider,
        focusedActivityScannerProvider,
        cardReaderPauseAndResumerProvider,
        mediaButtonDisablerProvider,
        minesweeperProvider,
        internetStatusMonitorProvider,
        featuresProvider,
        persistentBundleManagerProvider,
        deviceProvider,
        activityResultHandlerProvider,
        configurationChangeMonitorProvider,
        locationMonitorProvider2,
        locationProvider,
        featuresProvider2,
        locationCanceledHandlerProvider);
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    // Superclass fields are set first and the LocationActivity fields last. Each get() runs now,
    // so if any provider throws, the fields after it stay unset.
    SquareActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    SquareActivity_MembersInjector.injectContentViewInitializer(instance, contentViewInitializerProvider.get());
    SquareActivity_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    SquareActivity_MembersInjector.injectFocusedActivityScanner(instance, focusedActivityScannerProvider.get());
    SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
    SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, mediaButtonDisablerProvider.get());
    // The provider goes in, not minesweeperProvider.get(), so nothing is resolved for this field
    // during injection.
    SquareActivity_MembersInjector.injectMinesweeperProvider(instance, minesweeperProvider);
    SquareActivity_MembersInjector.injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
    SquareActivity_MembersInjector.injectFeatures(instance, featuresProvider.get());
    SquareActivity_MembersInjector.injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
    SquareActivity_MembersInjector.injectDevice(instance, deviceProvider.get());
    SquareActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    SquareActivity_MembersInjector.injectConfigurationChangeMonitor(instance, configurationChangeMonitorProvider.get());
    // Uses the second monitor provider, so this sets a different field from the one set above from
    // locationMonitorProvider.
    injectLocationMonitor(instance, locationMonitorProvider2.get());
    // Like the Minesweeper provider, the Location provider is passed unresolved.
    injectLocationProvider(instance, locationProvider);
    injectFeatures(instance, featuresProvider2.get());
    injectLocationCanceledHandler(instance, locationCanceledHandlerProvider.get());
  }

  /**
   * Direct field assignment, which works because the field is visible within this package. It has
   * no null check, so a null monitor is stored as given.
   */
  public static void injectLocationMonitor(LocationActivity instance,
      ContinuousLocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  /**
   * Stores the provider itself, so no Location is obtained here.
   */
  public static void injectLocationProvider(LocationActivity instance,
      Provider<Location> locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * Plain assignment with no checks; a second call replaces the earlier value.
   */
  public static void injectFeatures(LocationActivity instance, Features features) {
    instance.features = features;
  }

  /**
   * Plain assignment with no checks; a second call replaces the earlier handler.
   */
  public static void injectLocationCanceledHandler(LocationActivity instance,
      LocationActivityBackHandler locationCanceledHandler) {
    instance.locationCanceledHandler = locationCanceledHandler;
  }
}
