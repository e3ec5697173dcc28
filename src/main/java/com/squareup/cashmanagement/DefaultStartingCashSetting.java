/*
 * Supplies the default starting cash for a new cash drawer shift as a bare Long amount, from a
 * local long setting or from the account's device profile, through the DeviceSettingOrLocalSetting
 * hooks. Local use is always permitted.
 */
package com.squareup.cashmanagement;

import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.LongLocalSetting;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines the default starting amount for new cash drawer shifts.
 */
public class DefaultStartingCashSetting extends DeviceSettingOrLocalSetting<Long> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final LongLocalSetting defaultStartingCash;

  @Inject protected DefaultStartingCashSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      LongLocalSetting defaultStartingCash) {
    super(features, 0L);
    this.accountStatusProvider = accountStatusProvider;
    this.defaultStartingCash = defaultStartingCash;
  }

  @Override protected Long getValueFromLocalSettings() {
    return defaultStartingCash.get(0L);
  }

  @Override protected Long getValueFromDeviceProfile() {
    Money defaultStartingCash =
        accountStatusProvider.get().preferences.cash_management_default_starting_amount;
    // A missing Money in the profile counts as zero; otherwise only its amount field is returned
    // and the currency is dropped, so an amount of 2500 comes back as 2500L.
    if (defaultStartingCash == null) {
      return 0L;
    }
    return defaultStartingCash.amount;
  }

  @Override protected void setValueLocallyInternal(Long value) {
    defaultStartingCash.set(value);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
