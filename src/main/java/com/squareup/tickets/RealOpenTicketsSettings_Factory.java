/*
 * Supplies RealOpenTicketsSettings for dependency injection. Thirteen providers mirror the
 * thirteen constructor arguments; create() stores them, and get() resolves them into a new
 * instance through newInstance. Two arguments stay providers end to end, the account status and
 * the saved-carts flag, because the settings class calls them inside its query methods rather than
 * once at construction.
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

public final class RealOpenTicketsSettings_Factory implements Factory<RealOpenTicketsSettings> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  /**
   * Handed to the settings as is and never called by this factory. The settings call it in their
   * maximum-count getters.
   */
  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider;

  private final Provider<PredefinedTicketsEnabledSetting> predefinedTicketsEnabledProvider;

  private final Provider<OpenTicketsAsHomeScreenSetting> openTicketsAsHomeScreenEnabledProvider;

  /**
   * Also handed over unresolved, so the settings call it each time isSavedCartsMode runs.
   */
  private final Provider<Boolean> openTicketsAsSavedCartsProvider;

  /**
   * The three integer LocalSetting providers share one type and are told apart only by position.
   * Swapping two of them would still compile.
   */
  private final Provider<LocalSetting<Integer>> defaultTicketTemplateCountProvider;

  private final Provider<LocalSetting<Integer>> maxTicketGroupCountProvider;

  private final Provider<LocalSetting<Integer>> maxTicketTemplatesPerGroupProvider;

  /**
   * Only assigns fields; no provider is called until get().
   */
  public RealOpenTicketsSettings_Factory(Provider<Analytics> analyticsProvider,
      Provider<Device> deviceProvider, Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<EmployeeManagement> employeeManagementProvider, Provider<Features> featuresProvider,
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
  public RealOpenTicketsSettings get() {
    // Resolves eleven providers on each call and builds a new settings object each time. Argument
    // order must match newInstance exactly because several parameters share a type.
    return newInstance(analyticsProvider.get(), deviceProvider.get(), voidCompSettingsProvider.get(), accountStatusProvider, employeeManagementProvider.get(), featuresProvider.get(), openTicketEnabledSettingProvider.get(), predefinedTicketsEnabledProvider.get(), openTicketsAsHomeScreenEnabledProvider.get(), openTicketsAsSavedCartsProvider, defaultTicketTemplateCountProvider.get(), maxTicketGroupCountProvider.get(), maxTicketTemplatesPerGroupProvider.get());
  }

  /**
   * Stores the thirteen providers in a new factory without resolving any of them.
   */
  public static RealOpenTicketsSettings_Factory create(
      Provider<Analytics> analyticsProvider,
      Provider<Device> deviceProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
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
    return new RealOpenTicketsSettings_Factory(analyticsProvider, deviceProvider, voidCompSettingsProvider, accountStatusProvider, employeeManagementProvider, featuresProvider, openTicketEnabledSettingProvider, predefinedTicketsEnabledProvider, openTicketsAsHomeScreenEnabledProvider, openTicketsAsSavedCartsProvider, defaultTicketTemplateCountProvider, maxTicketGroupCountProvider, maxTicketTemplatesPerGroupProvider);
  }

  /**
   * The predefined tickets and home screen settings arrive typed as Object and are cast to their
   * real types when the constructor is called. Passing anything else compiles but throws
   * ClassCastException at that cast.
   */
  public static RealOpenTicketsSettings newInstance(Analytics analytics, Device device,
      VoidCompSettings voidCompSettings,
      Provider<AccountStatusResponse> accountStatusProvider,
      EmployeeManagement employeeManagement, Features features,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      Object predefinedTicketsEnabled,
      Object openTicketsAsHomeScreenEnabled,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      LocalSetting<Integer> defaultTicketTemplateCount,
      LocalSetting<Integer> maxTicketGroupCount,
      LocalSetting<Integer> maxTicketTemplatesPerGroup) {
    return new RealOpenTicketsSettings(analytics, device, voidCompSettings, accountStatusProvider, employeeManagement, features, openTicketEnabledSetting, (PredefinedTicketsEnabledSetting) predefinedTicketsEnabled, (OpenTicketsAsHomeScreenSetting) openTicketsAsHomeScreenEnabled, openTicketsAsSavedCartsProvider, defaultTicketTemplateCount, maxTicketGroupCount, maxTicketTemplatesPerGroup);
  }
}
