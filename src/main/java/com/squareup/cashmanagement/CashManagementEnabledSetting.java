/*
 * Decides whether cash management is on, either from the account's device profile or from a local
 * preference, and also offers the result as a stream. The base class's useDeviceProfile() picks
 * the source, and the overrides here supply the reads and the local write; local changes are
 * allowed only on tablets.
 */
package com.squareup.cashmanagement;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines if cash management is enabled or disabled on the device
 */
public class CashManagementEnabledSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Preference<Boolean> cashManagementEnabled;
  private final AccountStatusSettings accountStatusSettings;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Device device;

  @Inject protected CashManagementEnabledSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      Preference<Boolean> cashManagementEnabledPref,
      Device device) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.accountStatusSettings = accountStatusSettings;
    this.cashManagementEnabled = cashManagementEnabledPref;
    this.device = device;
  }

  public Observable<Boolean> cashManagementEnabled() {
    // The source is chosen once, when this method is called; a stream already returned keeps that
    // source even if useDeviceProfile() would answer differently later.
    if (useDeviceProfile()) {
      // Each time account settings become available, the emitted status is ignored and the flag is
      // re-read through the provider; distinctUntilChanged drops repeats, so reads of true, true,
      // false emit only true and then false.
      return accountStatusSettings.settingsAvailableRx2()
          .map(status -> getValueFromDeviceProfile())
          .distinctUntilChanged();
    } else {
      return cashManagementEnabled.asObservable();
    }
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return cashManagementEnabled.get();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    return accountStatusProvider.get().preferences.cash_management_enabled;
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return device.isTablet();
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    cashManagementEnabled.set(value);
  }
}
