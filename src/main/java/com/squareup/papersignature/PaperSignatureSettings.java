/*
 * Decides whether the customer signs on a printed receipt, and reports receipt-printer
 * availability and other paper-signature account settings. The value comes from two sources: the
 * account's signature settings, or a locally stored boolean preference. The base
 * DeviceSettingOrLocalSetting supplies getValue and setValueLocally, while this class provides
 * both sources and useDeviceProfile. useDeviceProfile is true unless the
 * USE_LOCAL_PAPER_SIGNATURE_SETTING feature is enabled.
 */
package com.squareup.papersignature;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.deviceprofiles.DeviceSettingOrLocalSetting;
import com.squareup.print.PrinterStations;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import javax.inject.Inject;

import static com.squareup.print.PrinterStation.Role.RECEIPTS;
import static com.squareup.settings.server.Features.Feature.USE_LOCAL_PAPER_SIGNATURE_SETTING;
import static java.lang.Boolean.TRUE;
import static java.util.concurrent.TimeUnit.HOURS;

public class PaperSignatureSettings extends DeviceSettingOrLocalSetting<Boolean> {

  protected static final String USE_PRINT_SIGNATURE_SETTING_LOCAL_PREFERENCE =
      "use-print-signature-setting-local";
  private final PrinterStations printerStations;
  private final AccountStatusSettings accountSettings;
  private final Features features;
  private final Preference<Boolean> usePrintSignatureLocalPref;

  @Inject PaperSignatureSettings(final Features features, PrinterStations printerStations,
      AccountStatusSettings accountSettings, RxSharedPreferences preferences) {
    super(features, TRUE);
    this.printerStations = printerStations;
    this.accountSettings = accountSettings;
    this.features = features;
    // Reads the account value during construction, so accountSettings must already be assigned. An
    // unset local preference then reads as that value, falling back to true when the account gives
    // none.
    Boolean valueFromDeviceProfile = getValueFromDeviceProfile();
    Boolean defaultValue = valueFromDeviceProfile != null ? valueFromDeviceProfile : TRUE;
    this.usePrintSignatureLocalPref =
        preferences.getBoolean(USE_PRINT_SIGNATURE_SETTING_LOCAL_PREFERENCE, defaultValue);
  }

  @Override public boolean useDeviceProfile() {
    return !features.isEnabled(USE_LOCAL_PAPER_SIGNATURE_SETTING);
  }

  @Override protected Boolean getValueFromLocalSettings() {
    return usePrintSignatureLocalPref.get();
  }

  @Override protected Boolean getValueFromDeviceProfile() {
    return accountSettings.getSignatureSettings().usePaperSignature();
  }

  @Override protected void setValueLocallyInternal(Boolean newValue) {
    this.usePrintSignatureLocalPref.set(newValue);
  }

  /**
   * A fixed 22 hours, returned unchanged by getTipWarnPeriodMillis.
   */
  private static final long DEFAULT_TIP_WARN_PERIOD_MILLIS = HOURS.toMillis(22);

  @Override protected boolean isAllowedWhenUsingLocal() {
    return true;
  }

  public boolean isSignOnPrintedReceiptEnabled() {
    return getValue();
  }

  public void setSignOnPrintedReceiptEnabled(boolean enable) {
    // Does nothing while the account setting is in use. Only the local preference can be written.
    if (!useDeviceProfile()) {
      setValueLocally(enable);
    }
  }

  public boolean hasReceiptPrinter() {
    return printerStations.hasEnabledStationsForAnyRoleIn(RECEIPTS);
  }

  public int getNumberOfReceiptPrinters() {
    return printerStations.getNumberOfEnabledStationsFor(RECEIPTS);
  }

  /**
   * Requires both the signing setting and an enabled printer station for the receipts role.
   */
  public boolean shouldPrintReceiptToSign() {
    return isSignOnPrintedReceiptEnabled() && hasReceiptPrinter();
  }

  public boolean isQuickTipEnabled() {
    return accountSettings.getSignatureSettings().forPaperSignatureQuickTipReceipt();
  }

  public boolean isPrintAdditionalAuthSlipEnabled() {
    return accountSettings.getSignatureSettings().forPaperSignaturePrintAdditionalAuthSlip();
  }

  public long getTipWarnPeriodMillis() {
    return DEFAULT_TIP_WARN_PERIOD_MILLIS;
  }
}
