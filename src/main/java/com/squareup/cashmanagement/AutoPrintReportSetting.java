/*
 * Supplies the on/off value for automatically printing the cash drawer shift report through the
 * DeviceSettingOrLocalSetting hooks, in the same way as the email report setting. The local side
 * is a BooleanLocalSetting read by get and written by set; the device-profile side reads
 * cash_management_print_report from the current account status. Local use is always permitted,
 * unlike the cash management switch, which allows it only on tablets.
 */
package com.squareup.cashmanagement;

import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.BooleanLocalSetting;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines if the Print cash drawer shift report setting should use a local or device specific
 * setting.
 */
public class AutoPrintReportSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final BooleanLocalSetting printReportEnabled;

  @Inject protected AutoPrintReportSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      BooleanLocalSetting printReportEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.printReportEnabled = printReportEnabled;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return printReportEnabled.get();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // No copy is kept here; each read goes through the provider, so a newer account status is
    // picked up on the next call.
    return accountStatusProvider.get().preferences.cash_management_print_report;
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    printReportEnabled.set(value);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
