/*
 * Boolean "email collection enabled" setting, built on DeviceSettingOrLocalSetting, with two
 * sources. The local source is a stored preference, and the device-profile source is a flag in the
 * account status preferences. The base class is constructed with false and calls these overrides.
 * Writes always go to the local preference.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

class EmailCollectionEnabledSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Preference<Boolean> settingEnabled;
  private final boolean settingDefault;

  @Inject
  protected EmailCollectionEnabledSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> settingEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabled = settingEnabled;
    this.settingDefault = false;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    // An unset preference falls back to settingDefault, which is always false, so a fresh install
    // reads false locally.
    return settingEnabled.isSet() ? settingEnabled.get() : settingDefault;
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // The provider is queried on every call, so the latest account status is read rather than the
    // one present at construction.
    return accountStatusProvider.get().preferences.customer_management_show_email_collection_screen;
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    settingEnabled.set(value);
  }

  /**
   * Returning true permits the local-preference path in every case.
   */
  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
