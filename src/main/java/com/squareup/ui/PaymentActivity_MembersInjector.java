/*
 * Fills the dependency fields of a PaymentActivity from fifteen providers it keeps from
 * construction. injectMembers resolves thirteen of them for the SquareActivity_MembersInjector
 * static setters that cover the superclass fields. It then sets the authenticator and
 * loggedOutStarter fields that PaymentActivity marks with @Inject. PaymentActivity reads those two
 * fields in startNextActivity on each resume that does not exit, so both must be set before the
 * activity resumes. The static setters are public and can be called alone to set a single field.
 */
package com.squareup.ui;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.development.drawer.ContentViewInitializer;
import com.squareup.loggedout.LoggedOutStarter;
import com.squareup.ms.Minesweeper;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.settings.server.Features;
import com.squareup.util.AndroidConfigurationChangeMonitor;
import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContentViewInitializer> contentViewInitializerProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;

  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<MediaButtonDisabler> mediaButtonDisablerProvider;

  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;

  /**
   * Resolved in injectMembers into PaymentActivity.authenticator. Its isLoggedIn() result chooses
   * between the logged-out flow and starting MainActivity.
   */
  private final Provider<LegacyAuthenticator> authenticatorProvider;

  /**
   * Resolved into PaymentActivity.loggedOutStarter. The activity uses that field only in the
   * branch where the authenticator reports no login.
   */
  private final Provider<LoggedOutStarter> loggedOutStarterProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs, so constructing this
   * resolves no dependency.
   */
  public PaymentActivity_MembersInjector(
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
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<LoggedOutStarter> loggedOutStarterProvider) {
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
    this.authenticatorProvider = authenticatorProvider;
    this.loggedOutStarterProvider = loggedOutStarterProvider;
  }

  /**
   * Static entry point that forwards the fifteen providers in constructor order. Arguments are
   * matched by position, so the order must stay the same as the constructor's.
   */
  public static MembersInjector<PaymentActivity> create(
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
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<LoggedOutStarter> loggedOutStarterProvider) {
    return new PaymentActivity_MembersInjector(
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
        authenticatorProvider,
        loggedOutStarterProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Superclass fields are filled before the two PaymentActivity fields. Each get() runs now, so
    // if any provider throws, the fields after it stay unset.
    SquareActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    SquareActivity_MembersInjector.injectContentViewInitializer(instance, contentViewInitializerProvider.get());
    SquareActivity_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    SquareActivity_MembersInjector.injectFocusedActivityScanner(instance, focusedActivityScannerProvider.get());
    SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
    SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, mediaButtonDisablerProvider.get());
    // Unlike its neighbours, this passes the provider itself rather than a resolved Minesweeper.
    SquareActivity_MembersInjector.injectMinesweeperProvider(instance, minesweeperProvider);
    SquareActivity_MembersInjector.injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
    SquareActivity_MembersInjector.injectFeatures(instance, featuresProvider.get());
    SquareActivity_MembersInjector.injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
    SquareActivity_MembersInjector.injectDevice(instance, deviceProvider.get());
    SquareActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    SquareActivity_MembersInjector.injectConfigurationChangeMonitor(instance, configurationChangeMonitorProvider.get());
    // With this line and the next done, startNextActivity can read authenticator and
    // loggedOutStarter as set.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectLoggedOutStarter(instance, loggedOutStarterProvider.get());
  }

  /**
   * Direct assignment into the package-visible field with no null check; a second call overwrites
   * the first value.
   */
  public static void injectAuthenticator(PaymentActivity instance,
      LegacyAuthenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Same direct assignment. A null stored here would only surface when startNextActivity takes the
   * logged-out branch and calls startLoggedOutActivity.
   */
  public static void injectLoggedOutStarter(PaymentActivity instance,
      LoggedOutStarter loggedOutStarter) {
    instance.loggedOutStarter = loggedOutStarter;
  }
}
