/*
 * Resolves whether a card on file may be used, from the account-status preference under the device
 * profile and from a locally stored preference otherwise. Unlike the other customer-management
 * settings it takes no account settings, so its local default is the fixed constant rather than a
 * derived value.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

class CustomerManagementUseCardOnFileSetting extends DeviceSettingOrLocalSetting<Boolean> {
  // Used when no local value has been set.
  private static final boolean DEFAULT = true;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  final Preference<Boolean> settingEnabled;

  @Inject protected CustomerManagementUseCardOnFileSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> settingEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabled = settingEnabled;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    // With no stored value the constant true is returned; account settings play no part here.
    return settingEnabled.isSet() ? settingEnabled.get() : Boolean.valueOf(DEFAULT);
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Read through the provider on each call, so the current account status decides.
    return accountStatusProvider.get().preferences.customer_management_use_card_on_file;
  }

  @Override protected void setValueLocallyInternal(Boolean newValue) {
    settingEnabled.set(newValue);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
