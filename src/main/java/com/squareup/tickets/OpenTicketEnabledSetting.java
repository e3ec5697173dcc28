/*
 * Decides whether open tickets are on, taking the value either from the device profile or from a
 * local preference, as the base class selects. The feature is allowed only when at least one of
 * three open-tickets feature flags is on. The device-profile answer also needs the account's
 * open_tickets_enabled preference, and the local answer is blocked while open tickets act as saved
 * carts.
 */
package com.squareup.tickets;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/** Source of truth for whether or not open tickets is enabled */
public class OpenTicketEnabledSetting extends DeviceSettingOrLocalSetting<Boolean> {

  private final Features features;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Preference<Boolean> openTicketsEnabled;
  private final Provider<Boolean> openTicketsAsSavedCarts;

  @Inject OpenTicketEnabledSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> openTicketsEnabled,
      Provider<Boolean> openTicketsAsSavedCarts) {
    // The saved-carts provider is read once here for the base class, but isAllowedWhenUsingLocal
    // reads it again on each call.
    super(features, openTicketsAsSavedCarts.get());
    this.features = features;
    this.accountStatusProvider = accountStatusProvider;
    this.openTicketsEnabled = openTicketsEnabled;
    this.openTicketsAsSavedCarts = openTicketsAsSavedCarts;
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    // The local setting is never used while open tickets act as saved carts.
    if (openTicketsAsSavedCarts.get()) return false;

    return isAllowed();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Short-circuits, so account status is fetched only when a feature flag allows the feature.
    return isAllowed() && accountStatusProvider.get().preferences.open_tickets_enabled;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return openTicketsEnabled.get();
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    openTicketsEnabled.set(value);
  }

  private Boolean isAllowed() {
    return features.isEnabled(Features.Feature.OPEN_TICKETS_TABLET) ||
        features.isEnabled(Features.Feature.OPEN_TICKETS_MOBILE) ||
        features.isEnabled(Features.Feature.OPEN_TICKETS_V2);
  }
}
