/*
 * Supplies the address that cash drawer shift reports are emailed to, from a local string setting
 * or from the account's device profile, through the DeviceSettingOrLocalSetting hooks. Local use
 * is always permitted.
 */
package com.squareup.cashmanagement;

import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.settings.StringLocalSetting;
import com.squareup.settings.server.Features;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines if the email address to send cash drawer shift reports to should use a local or
 * device specific setting.
 */
public class CashReportEmailRecipientSetting extends DeviceSettingOrLocalSetting<String> {
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final StringLocalSetting emailRecipient;

  @Inject protected CashReportEmailRecipientSetting(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      StringLocalSetting emailRecipient) {
    super(features, "");
    this.accountStatusProvider = accountStatusProvider;
    this.emailRecipient = emailRecipient;
  }

  @Override protected String getValueFromLocalSettings() {
    return emailRecipient.get();
  }

  @Override protected String getValueFromDeviceProfile() {
    // The preferences object or its email field may be null, and both cases return the empty
    // string, so this path never returns null; with preferences present but no recipient set the
    // result is "", and a set recipient is returned unchanged.
    Preferences preferences = accountStatusProvider.get().preferences;
    if (preferences != null
        && preferences.cash_management_report_recipient_email != null) {
      return preferences.cash_management_report_recipient_email;
    }
    return "";
  }

  @Override protected void setValueLocallyInternal(String value) {
    emailRecipient.set(value);
  }

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }
}
