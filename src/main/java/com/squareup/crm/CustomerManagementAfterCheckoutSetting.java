/*
 * Resolves whether customer details are collected after checkout, from the account-status
 * preference when the device profile applies and from a locally stored preference otherwise. The
 * base class chooses the source; this class supplies both readers, the local writer, and a default
 * derived from account settings for when nothing is stored locally.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

class CustomerManagementAfterCheckoutSetting extends DeviceSettingOrLocalSetting<Boolean> {
  /**
   * Computed once at construction from the account settings; later changes to those settings do
   * not alter it.
   */
  protected final boolean settingDefault;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  final Preference<Boolean> settingEnabled;

  @Inject protected CustomerManagementAfterCheckoutSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      Preference<Boolean> settingEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabled = settingEnabled;
    settingDefault = CustomerManagementSettingHelper.getDefaultForAfterCheckoutSetting(
        accountStatusSettings);
  }

  @Override protected Boolean getValueFromLocalSettings() {
    // A stored value wins; with nothing stored, the computed default is returned.
    return settingEnabled.isSet() ? settingEnabled.get() : Boolean.valueOf(settingDefault);
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Reads through the provider on each call, so the latest account status is used rather than
    // one captured at construction.
    return accountStatusProvider.get().preferences.customer_management_collect_after_checkout;
  }

  @Override protected void setValueLocallyInternal(Boolean newValue) {
    settingEnabled.set(newValue);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
