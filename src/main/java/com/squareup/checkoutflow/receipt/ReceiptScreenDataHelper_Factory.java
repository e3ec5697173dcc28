/*
 * Creates ReceiptScreenDataHelper instances from six providers: printer stations, print settings,
 * the phone number helper, the offline mode monitor, customer management settings and the receipt
 * sender. The constructor keeps the providers, get() resolves each one and forwards the values to
 * newInstance, and create() builds the factory itself from a provider set.
 * RealReceiptWorkflow_Factory takes a ReceiptScreenDataHelper provider, so a helper built here can
 * be one of the values its get() passes to the workflow.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.crm.CustomerManagementSettings;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStations;
import com.squareup.receipt.ReceiptSender;
import com.squareup.text.PhoneNumberHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptScreenDataHelper_Factory implements Factory<ReceiptScreenDataHelper> {
  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<PrintSettings> printSettingsProvider;

  private final Provider<PhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  /**
   * Holding providers rather than values defers building the six dependencies until get() is
   * called.
   */
  public ReceiptScreenDataHelper_Factory(Provider<PrinterStations> printerStationsProvider,
      Provider<PrintSettings> printSettingsProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<ReceiptSender> receiptSenderProvider) {
    this.printerStationsProvider = printerStationsProvider;
    this.printSettingsProvider = printSettingsProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.receiptSenderProvider = receiptSenderProvider;
  }

  @Override
  public ReceiptScreenDataHelper get() {
    return newInstance(printerStationsProvider.get(), printSettingsProvider.get(), phoneNumberHelperProvider.get(), offlineModeMonitorProvider.get(), customerManagementSettingsProvider.get(), receiptSenderProvider.get());
  }

  public static ReceiptScreenDataHelper_Factory create(
      Provider<PrinterStations> printerStationsProvider,
      Provider<PrintSettings> printSettingsProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<ReceiptSender> receiptSenderProvider) {
    return new ReceiptScreenDataHelper_Factory(printerStationsProvider, printSettingsProvider, phoneNumberHelperProvider, offlineModeMonitorProvider, customerManagementSettingsProvider, receiptSenderProvider);
  }

  /**
   * Direct construction from resolved values; get() routes through here, so there is a single call
   * site for the ReceiptScreenDataHelper constructor to keep in step with its parameter list.
   */
  public static ReceiptScreenDataHelper newInstance(PrinterStations printerStations,
      PrintSettings printSettings, PhoneNumberHelper phoneNumberHelper,
      OfflineModeMonitor offlineModeMonitor,
      CustomerManagementSettings customerManagementSettings, ReceiptSender receiptSender) {
    return new ReceiptScreenDataHelper(printerStations, printSettings, phoneNumberHelper, offlineModeMonitor, customerManagementSettings, receiptSender);
  }
}
