/*
 * Wires OpenTicketsSettings for Dagger from thirteen providers. They cover analytics, the device,
 * void and comp settings, account status, employee management, feature flags, three ticket-setting
 * objects, a saved-cart flag and three integer local settings. get() resolves eleven of these
 * providers up front. It passes accountStatusProvider and openTicketsAsSavedCartsProvider through
 * unresolved, so the settings object reads those two values itself when it needs them. create only
 * captures providers. newInstance accepts values that are already built but still forwards those
 * same two providers.
 */
package com.squareup.tickets;

import com.squareup.analytics.Analytics;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenTicketsSettings_Factory implements Factory<OpenTicketsSettings> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  /**
   * This provider is passed to OpenTicketsSettings as the provider itself and is never resolved
   * here. The account status is therefore read only when the settings object asks for it.
   */
  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider;

  private final Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledProvider;

  private final Provider<OpenTicketsAsHomeScreenSetting> openTicketsAsHomeScreenEnabledProvider;

  /**
   * Like accountStatusProvider, this is handed over as the provider rather than as its Boolean
   * value, so the flag is not read in this class.
   */
  private final Provider<Boolean> openTicketsAsSavedCartsProvider;

  /**
   * The three LocalSetting<Integer> providers share one type, so the compiler cannot catch them
   * being swapped. Their order must stay the same here, in the constructor, in create, in get and
   * in newInstance: default template count, then max group count, then max templates per group.
   */
  private final Provider<LocalSetting<Integer>> defaultTicketTemplateCountProvider;

  private final Provider<LocalSetting<Integer>> maxTicketGroupCountProvider;

  private final Provider<LocalSetting<Integer>> maxTicketTemplatesPerGroupProvider;

  public OpenTicketsSettings_Factory(Provider<Analytics> analyticsProvider,
      Provider<Device> deviceProvider, Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Features> featuresProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledProvider,
      Provider<OpenTicketsAsHomeScreenSetting> openTicketsAsHomeScreenEnabledProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      Provider<LocalSetting<Integer>> defaultTicketTemplateCountProvider,
      Provider<LocalSetting<Integer>> maxTicketGroupCountProvider,
      Provider<LocalSetting<Integer>> maxTicketTemplatesPerGroupProvider) {
    this.analyticsProvider = analyticsProvider;
    this.deviceProvider = deviceProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.featuresProvider = featuresProvider;
    this.openTicketEnabledSettingProvider = openTicketEnabledSettingProvider;
    this.predefinedTicketsEnabledProvider = predefinedTicketsEnabledProvider;
    this.openTicketsAsHomeScreenEnabledProvider = openTicketsAsHomeScreenEnabledProvider;
    this.openTicketsAsSavedCartsProvider = openTicketsAsSavedCartsProvider;
    this.defaultTicketTemplateCountProvider = defaultTicketTemplateCountProvider;
    this.maxTicketGroupCountProvider = maxTicketGroupCountProvider;
    this.maxTicketTemplatesPerGroupProvider = maxTicketTemplatesPerGroupProvider;
  }

  @Override
  public OpenTicketsSettings get() {
    // Every call builds a new OpenTicketsSettings and resolves the eleven value providers again.
    // The fourth and tenth arguments are the providers themselves, matching the constructor's
    // Provider parameters.
    return new OpenTicketsSettings(analyticsProvider.get(), deviceProvider.get(), voidCompSettingsProvider.get(), accountStatusProvider, employeeManagementProvider.get(), featuresProvider.get(), openTicketEnabledSettingProvider.get(), predefinedTicketsEnabledProvider.get(), openTicketsAsHomeScreenEnabledProvider.get(), openTicketsAsSavedCartsProvider, defaultTicketTemplateCountProvider.get(), maxTicketGroupCountProvider.get(), maxTicketTemplatesPerGroupProvider.get());
  }

  /**
   * Only stores the thirteen providers; no provider is asked for a value until get() runs.
   * Argument order must match the constructor's order exactly.
   */
  public static OpenTicketsSettings_Factory create(Provider<Analytics> analyticsProvider,
      Provider<Device> deviceProvider, Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Features> featuresProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledProvider,
      Provider<OpenTicketsAsHomeScreenSetting> openTicketsAsHomeScreenEnabledProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      Provider<LocalSetting<Integer>> defaultTicketTemplateCountProvider,
      Provider<LocalSetting<Integer>> maxTicketGroupCountProvider,
      Provider<LocalSetting<Integer>> maxTicketTemplatesPerGroupProvider) {
    return new OpenTicketsSettings_Factory(analyticsProvider, deviceProvider, voidCompSettingsProvider, accountStatusProvider, employeeManagementProvider, featuresProvider, openTicketEnabledSettingProvider, predefinedTicketsEnabledProvider, openTicketsAsHomeScreenEnabledProvider, openTicketsAsSavedCartsProvider, defaultTicketTemplateCountProvider, maxTicketGroupCountProvider, maxTicketTemplatesPerGroupProvider);
  }

  /**
   * The three ticket-setting parameters are typed Object and cast to their real types in the body.
   * Passing an object of any other type still compiles, but throws ClassCastException when the
   * method runs. A null passes the cast unchanged.
   */
  public static OpenTicketsSettings newInstance(Analytics analytics, Device device,
      VoidCompSettings voidCompSettings, Provider<AccountStatusResponse> accountStatusProvider,
      EmployeeManagement employeeManagement, Features features,
      Object openTicketEnabledSetting,
      Object predefinedTicketsEnabledSetting,
      Object openTicketsAsHomeScreenSetting,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      LocalSetting<Integer> defaultTicketTemplateCount, LocalSetting<Integer> maxTicketGroupCount,
      LocalSetting<Integer> maxTicketTemplatesPerGroup) {
    // Apart from the three casts, the values go straight to the constructor with no providers
    // involved. The exceptions are accountStatusProvider and openTicketsAsSavedCartsProvider,
    // which are still passed as providers.
    return new OpenTicketsSettings(analytics, device, voidCompSettings, accountStatusProvider, employeeManagement, features, (OpenTicketEnabledSetting) openTicketEnabledSetting, (PredefinedTicketsEnabledSetting) predefinedTicketsEnabledSetting, (OpenTicketsAsHomeScreenSetting) openTicketsAsHomeScreenSetting, openTicketsAsSavedCartsProvider, defaultTicketTemplateCount, maxTicketGroupCount, maxTicketTemplatesPerGroup);
  }
}
