/*
 * Supplies the on/off value for automatically emailing the cash drawer shift report by filling in
 * the DeviceSettingOrLocalSetting hooks, and the base class picks the source. The local side reads
 * and writes a Boolean preference; the device-profile side reads the cash_management_email_report
 * flag from the account status each time it is asked, and local use is always permitted.
 */
package com.squareup.cashmanagement;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines if the Email cash drawer shift report setting should use a local or device specific
 * setting.
 */
public class AutoEmailReportSetting extends DeviceSettingOrLocalSetting<Boolean> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final Preference<Boolean> emailReportEnabled;

  @Inject protected AutoEmailReportSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> emailReportEnabled) {
    super(features, false);
    this.accountStatusProvider = accountStatusProvider;
    this.emailReportEnabled = emailReportEnabled;
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return emailReportEnabled.get();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    // Asks the provider again on every read, so the value follows whatever account status the
    // provider currently returns.
    return accountStatusProvider.get().preferences.cash_management_email_report;
  }

  @Override protected void setValueLocallyInternal(Boolean value) {
    emailReportEnabled.set(value);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
