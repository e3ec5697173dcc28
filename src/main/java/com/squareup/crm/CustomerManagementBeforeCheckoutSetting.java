/*
 * Resolves whether customer details are collected before checkout, from the account-status
 * preference when the device profile applies and from a locally stored preference otherwise. The
 * base class picks the source; this class supplies both readers, the local writer, and a default
 * from the before-checkout helper for when nothing is stored locally.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

class CustomerManagementBeforeCheckoutSetting extends DeviceSettingOrLocalSetting<Boolean> {
  /**
   * Derived once at construction from the account settings and not recomputed afterwards.
   */
  private final boolean settingDefault;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  final Preference<Boolean> settingEnabled;

  @Inject protected CustomerManagementBeforeCheckoutSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      Preference<Boolean> settingEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabled = settingEnabled;
    settingDefault = CustomerManagementSettingHelper.getDefaultForBeforeCheckoutSetting(
      accountStatusSettings);
  }

  @Override protected Boolean getValueFromLocalSettings() {
    // A stored local value takes precedence; otherwise the derived default is returned.
    return settingEnabled.isSet() ? settingEnabled.get() : Boolean.valueOf(settingDefault);
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // The provider is consulted on every call, so the value follows the current account status.
    return accountStatusProvider.get().preferences.customer_management_collect_before_checkout;
  }

  @Override protected void setValueLocallyInternal(Boolean newValue) {
    settingEnabled.set(newValue);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
