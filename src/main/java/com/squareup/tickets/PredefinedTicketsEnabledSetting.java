/*
 * Decides whether predefined tickets are on by layering checks over a base setting that reads from
 * the device profile or from local storage. A feature gate passes when any of three
 * predefined-ticket flags is enabled. The local path also requires the open tickets setting to
 * read true. The device-profile path also requires the account's use_predefined_tickets
 * preference. Local reads and writes go straight to the injected boolean preference.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Whether Predefined Tickets are enabled, read from the device profile or from local settings.
 */
class PredefinedTicketsEnabledSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Features features;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final OpenTicketEnabledSetting openTicketEnabledSetting;
  private final Preference<Boolean> predefinedTicketsEnabled;

  @Inject PredefinedTicketsEnabledSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      Preference<Boolean> predefinedTicketsEnabled) {
    super(features, false);
    this.features = features;
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketEnabledSetting = openTicketEnabledSetting;
    this.predefinedTicketsEnabled = predefinedTicketsEnabled;
  }

  /**
   * Locally the setting is allowed only when open tickets reads true and the feature gate passes.
   * For example, with open tickets off this returns false even if all three flags are on.
   */
  @Override protected boolean isAllowedWhenUsingLocal() {
    return openTicketEnabledSetting.getValue() && isAllowed();
  }

  /**
   * The && short-circuits, so the account status provider is only asked when the feature gate
   * passes.
   */
  @Override protected Boolean getValueFromDeviceProfile() {
    return isAllowed() && accountStatusProvider.get().preferences.use_predefined_tickets;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return predefinedTicketsEnabled.get();
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    predefinedTicketsEnabled.set(value);
  }

  /**
   * Any one of the three flags is enough to allow the setting. The result is boxed, and callers
   * unbox it in their && expressions.
   */
  private Boolean isAllowed() {
    return features.isEnabled(Features.Feature.PREDEFINED_TICKETS_TABLET)
        || features.isEnabled(Features.Feature.PREDEFINED_TICKETS_T2)
        || features.isEnabled(Features.Feature.PREDEFINED_TICKETS_V2);
  }
}
