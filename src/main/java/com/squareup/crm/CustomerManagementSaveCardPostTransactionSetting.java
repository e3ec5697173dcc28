/*
 * Resolves whether the save-card button is shown after checkout, from the account-status
 * preference under the device profile and from a locally stored preference otherwise. The base
 * class selects the source; this class supplies the readers, the local writer, and a default
 * derived from account settings when nothing is stored.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

class CustomerManagementSaveCardPostTransactionSetting
    extends DeviceSettingOrLocalSetting<Boolean> {
  private final boolean settingDefault;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  final Preference<Boolean> settingEnabled;

  @Inject protected CustomerManagementSaveCardPostTransactionSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      Preference<Boolean> settingEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabled = settingEnabled;
    // The default comes from the same helper as the after-checkout setting, so both start from one
    // account-derived value.
    settingDefault = CustomerManagementSettingHelper.getDefaultForAfterCheckoutSetting(
        accountStatusSettings);
  }

  @Override protected Boolean getValueFromLocalSettings() {
    // A stored value is returned when present; otherwise the precomputed default.
    return settingEnabled.isSet() ? settingEnabled.get() : Boolean.valueOf(settingDefault);
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Read through the provider on each call rather than captured at construction.
    return accountStatusProvider.get().preferences.customer_management_show_save_card_button_after_checkout;
  }

  @Override protected void setValueLocallyInternal(Boolean newValue) {
    settingEnabled.set(newValue);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
