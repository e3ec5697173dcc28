/*
 * Sets the injected fields of an ApiActivity. The constructor takes fourteen providers: it builds
 * one SquareActivity injector from the first thirteen right away and keeps the last for the
 * controller. The controller provider is not asked for anything until injectMembers runs, so
 * building this injector creates no controller.
 */
package com.squareup.ui;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.api.ApiActivityController;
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

/** Fills the SquareActivity members first, then ApiActivity's controller. */
public final class ApiActivity_MembersInjector implements MembersInjector<ApiActivity> {
  private final MembersInjector<SquareActivity> squareActivityMembersInjector;
  private final Provider<ApiActivityController> apiActivityControllerProvider;

  public ApiActivity_MembersInjector(Provider<Analytics> analyticsProvider,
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
      Provider<ApiActivityController> apiActivityControllerProvider) {
    // The thirteen providers are passed by position, in the order SquareActivity's injector takes
    // them. Adding a SquareActivity dependency means adding its provider here in the same place.
    this.squareActivityMembersInjector = SquareActivity_MembersInjector.create(analyticsProvider,
        contentViewInitializerProvider, locationMonitorProvider, focusedActivityScannerProvider,
        cardReaderPauseAndResumerProvider, mediaButtonDisablerProvider, minesweeperProvider,
        internetStatusMonitorProvider, featuresProvider, persistentBundleManagerProvider,
        deviceProvider, activityResultHandlerProvider, configurationChangeMonitorProvider);
    this.apiActivityControllerProvider = apiActivityControllerProvider;
  }

  @Override public void injectMembers(ApiActivity instance) {
    squareActivityMembersInjector.injectMembers(instance);
    // get() runs once per injection. With an unscoped binding each injected activity gets its own
    // controller; with a scoped binding they all share one.
    injectApiActivityController(instance, apiActivityControllerProvider.get());
  }

  /**
   * Public and static, so it can set the field with no injector or provider; a null controller is
   * stored as given.
   */
  public static void injectApiActivityController(ApiActivity instance,
      ApiActivityController apiActivityController) {
    instance.apiActivityController = apiActivityController;
  }
}
