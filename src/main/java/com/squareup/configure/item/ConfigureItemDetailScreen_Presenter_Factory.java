/*
 * Creates ConfigureItemDetailScreen.Presenter objects for dependency injection from twenty-three
 * providers. They cover navigation, the configure-item scope runner, formatting, permissions,
 * settings, hardware trackers and the catalog. The constructor and create only store the
 * providers. get() resolves twenty-two of them, passes the Locale provider through unresolved, and
 * hands everything to newInstance, which calls the presenter's constructor in that same order. The
 * factory keeps no presenter between calls, so any sharing of one presenter instance has to come
 * from how the surrounding component scopes this factory.
 */
package com.squareup.configure.item;

import com.squareup.analytics.Analytics;
import com.squareup.barcodescanners.BarcodeScannerTracker;
import com.squareup.catalogapi.CatalogIntegrationController;
import com.squareup.cogs.Cogs;
import com.squareup.intermission.IntermissionHelper;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.register.tutorial.InvoiceTutorialRunner;
import com.squareup.register.widgets.NohoDurationPickerRunner;
import com.squareup.scales.ScaleTracker;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.DurationFormatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class ConfigureItemDetailScreen_Presenter_Factory implements Factory<ConfigureItemDetailScreen.Presenter> {
  /**
   * Every field is final and set once in the constructor; none is called until get() runs.
   */
  private final Provider<ConfigureItemNavigator> navigatorProvider;

  private final Provider<ConfigureItemScopeRunner> scopeRunnerProvider;

  private final Provider<MarinActionBar> actionBarProvider;

  /**
   * Resolved once per presenter, so a presenter keeps the CurrencyCode it was built with even if
   * this provider would later return another.
   */
  private final Provider<CurrencyCode> currencyProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  /**
   * The only provider handed to the presenter as a Provider rather than a resolved value. The
   * presenter therefore reads the Locale itself when it needs one, instead of fixing it at
   * construction like the currency.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Res> resProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<ConfigureItemHost> hostProvider;

  private final Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider;

  private final Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider;

  private final Provider<DurationFormatter> durationFormatterProvider;

  private final Provider<NohoDurationPickerRunner> durationPickerRunnerProvider;

  /**
   * Typed by ConfigureItemDetailScreen's nested ItemAmountValidator. The implementation that
   * arrives depends on the modules installed in the component that injects the presenter.
   */
  private final Provider<ConfigureItemDetailScreen.ItemAmountValidator> itemAmountValidatorProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<CatalogIntegrationController> catalogIntegrationControllerProvider;

  private final Provider<Cogs> cogsProvider;

  private final Provider<ScaleTracker> scaleTrackerProvider;

  private final Provider<IntermissionHelper> intermissionHelperProvider;

  /**
   * Only stores the providers. Calling them here would create dependencies before any presenter is
   * requested.
   */
  public ConfigureItemDetailScreen_Presenter_Factory(
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<MarinActionBar> actionBarProvider,
      Provider<CurrencyCode> currencyProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<Locale> localeProvider,
      Provider<Device> deviceProvider,
      Provider<Res> resProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<ConfigureItemHost> hostProvider,
      Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider,
      Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider,
      Provider<DurationFormatter> durationFormatterProvider,
      Provider<NohoDurationPickerRunner> durationPickerRunnerProvider,
      Provider<ConfigureItemDetailScreen.ItemAmountValidator> itemAmountValidatorProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<CatalogIntegrationController> catalogIntegrationControllerProvider,
      Provider<Cogs> cogsProvider, Provider<ScaleTracker> scaleTrackerProvider,
      Provider<IntermissionHelper> intermissionHelperProvider) {
    this.navigatorProvider = navigatorProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.actionBarProvider = actionBarProvider;
    this.currencyProvider = currencyProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.localeProvider = localeProvider;
    this.deviceProvider = deviceProvider;
    this.resProvider = resProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.analyticsProvider = analyticsProvider;
    this.featuresProvider = featuresProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.hostProvider = hostProvider;
    this.invoiceTutorialRunnerProvider = invoiceTutorialRunnerProvider;
    this.barcodeScannerTrackerProvider = barcodeScannerTrackerProvider;
    this.durationFormatterProvider = durationFormatterProvider;
    this.durationPickerRunnerProvider = durationPickerRunnerProvider;
    this.itemAmountValidatorProvider = itemAmountValidatorProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.catalogIntegrationControllerProvider = catalogIntegrationControllerProvider;
    this.cogsProvider = cogsProvider;
    this.scaleTrackerProvider = scaleTrackerProvider;
    this.intermissionHelperProvider = intermissionHelperProvider;
  }

  /**
   * Called by the injector whenever a presenter is requested. Because nothing is memoized, two
   * calls yield two presenters, which share dependencies only if the providers return the same
   * objects.
   */
  @Override
  public ConfigureItemDetailScreen.Presenter get() {
    // Resolves the providers in the presenter's argument order, and localeProvider is passed as
    // is, without get(). If any provider throws, no presenter is built and the exception reaches
    // the caller.
    return newInstance(navigatorProvider.get(), scopeRunnerProvider.get(), actionBarProvider.get(), currencyProvider.get(), perUnitFormatterProvider.get(), localeProvider, deviceProvider.get(), resProvider.get(), permissionGatekeeperProvider.get(), analyticsProvider.get(), featuresProvider.get(), accountStatusSettingsProvider.get(), hostProvider.get(), invoiceTutorialRunnerProvider.get(), barcodeScannerTrackerProvider.get(), durationFormatterProvider.get(), durationPickerRunnerProvider.get(), itemAmountValidatorProvider.get(), voidCompSettingsProvider.get(), catalogIntegrationControllerProvider.get(), cogsProvider.get(), scaleTrackerProvider.get(), intermissionHelperProvider.get());
  }

  /**
   * Gives the same factory as the constructor, with the same twenty-three providers in the same
   * order.
   */
  public static ConfigureItemDetailScreen_Presenter_Factory create(
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<MarinActionBar> actionBarProvider, Provider<CurrencyCode> currencyProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider, Provider<Locale> localeProvider,
      Provider<Device> deviceProvider, Provider<Res> resProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Analytics> analyticsProvider, Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<ConfigureItemHost> hostProvider,
      Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider,
      Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider,
      Provider<DurationFormatter> durationFormatterProvider,
      Provider<NohoDurationPickerRunner> durationPickerRunnerProvider,
      Provider<ConfigureItemDetailScreen.ItemAmountValidator> itemAmountValidatorProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<CatalogIntegrationController> catalogIntegrationControllerProvider,
      Provider<Cogs> cogsProvider, Provider<ScaleTracker> scaleTrackerProvider,
      Provider<IntermissionHelper> intermissionHelperProvider) {
    return new ConfigureItemDetailScreen_Presenter_Factory(navigatorProvider, scopeRunnerProvider, actionBarProvider, currencyProvider, perUnitFormatterProvider, localeProvider, deviceProvider, resProvider, permissionGatekeeperProvider, analyticsProvider, featuresProvider, accountStatusSettingsProvider, hostProvider, invoiceTutorialRunnerProvider, barcodeScannerTrackerProvider, durationFormatterProvider, durationPickerRunnerProvider, itemAmountValidatorProvider, voidCompSettingsProvider, catalogIntegrationControllerProvider, cogsProvider, scaleTrackerProvider, intermissionHelperProvider);
  }

  /**
   * Builds a presenter from values already in hand. The Locale is still expected as a Provider, so
   * a caller with a fixed Locale must wrap it in one.
   */
  public static ConfigureItemDetailScreen.Presenter newInstance(ConfigureItemNavigator navigator,
      ConfigureItemScopeRunner scopeRunner, MarinActionBar actionBar, CurrencyCode currencyCode,
      PerUnitFormatter perUnitFormat, Provider<Locale> localeProvider, Device device, Res res,
      PermissionGatekeeper permissionGatekeeper, Analytics analytics, Features features,
      AccountStatusSettings accountStatusSettings, ConfigureItemHost host,
      InvoiceTutorialRunner invoiceTutorialRunner,
      BarcodeScannerTracker barcodeScannerTracker, DurationFormatter durationFormatter,
      NohoDurationPickerRunner durationPickerRunner,
      ConfigureItemDetailScreen.ItemAmountValidator itemAmountValidator,
      VoidCompSettings voidCompSettings,
      CatalogIntegrationController catalogIntegrationController, Cogs cogs,
      ScaleTracker scaleTracker, IntermissionHelper intermissionHelper) {
    // Arguments go to the Presenter's constructor by position. A change to that constructor's
    // parameter list must be mirrored here, in get() and in both factory signatures.
    return new ConfigureItemDetailScreen.Presenter(navigator, scopeRunner, actionBar, currencyCode, perUnitFormat, localeProvider, device, res, permissionGatekeeper, analytics, features, accountStatusSettings, host, invoiceTutorialRunner, barcodeScannerTracker, durationFormatter, durationPickerRunner, itemAmountValidator, voidCompSettings, catalogIntegrationController, cogs, scaleTracker, intermissionHelper);
  }
}
