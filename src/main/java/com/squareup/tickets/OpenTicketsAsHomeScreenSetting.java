/*
 * Decides whether the open tickets menu serves as the home screen. The value comes either from the
 * account status in the device profile or from a local preference. Whether the local value may be
 * used is delegated to the predefined-tickets setting, so the two settings share that rule.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/** Source of truth for whether or not the open tickets menu is used as the home screen */
class OpenTicketsAsHomeScreenSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Preference<Boolean> openTicketAsHomeScreenEnabled;
  private final PredefinedTicketsEnabledSetting predefinedTicketsEnabledSetting;

  @Inject
  OpenTicketsAsHomeScreenSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> openTicketAsHomeScreenEnabled,
      PredefinedTicketsEnabledSetting predefinedTicketsEnabledSetting) {
    // The base class gets the constant false as its second argument, where
    // OpenTicketEnabledSetting passes a provider value.
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketAsHomeScreenEnabled = openTicketAsHomeScreenEnabled;
    this.predefinedTicketsEnabledSetting = predefinedTicketsEnabledSetting;
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return predefinedTicketsEnabledSetting.isAllowedWhenUsingLocal();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Read fresh from the provider on each call, with no feature-flag check here.
    return accountStatusProvider.get().preferences.use_open_tickets_menu_as_home_screen;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return openTicketAsHomeScreenEnabled.get();
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    openTicketAsHomeScreenEnabled.set(value);
  }
}
