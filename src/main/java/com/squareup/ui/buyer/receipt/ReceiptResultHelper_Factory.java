/*
 * Builds ReceiptResultHelper instances for Dagger by holding one Provider for each of its eight
 * constructor dependencies. Nothing is resolved when the factory is built: each get() call asks
 * every provider for a value, in constructor-parameter order, and passes the values to
 * newInstance. The static create method builds a factory from providers, and newInstance builds
 * the helper directly from values already resolved.
 */
package com.squareup.ui.buyer.receipt;

import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptResultHelper_Factory implements Factory<ReceiptResultHelper> {
  /**
   * Providers are stored rather than their values, so each get() asks them again. Whether the same
   * object comes back each time depends on how that dependency is bound, not on this class.
   */
  private final Provider<OfflineModeMonitor> offlineModeProvider;

  private final Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  /**
   * The field is named after a runner, but it holds a ReceiptEmailAndLoyaltyHelper provider. It
   * supplies the fourth constructor argument.
   */
  private final Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyRunnerProvider;

  private final Provider<Res> resProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  /**
   * The constructor only stores references and does not call any provider, so resolving
   * dependencies waits until get().
   */
  public ReceiptResultHelper_Factory(
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyRunnerProvider,
      Provider<Res> resProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider) {
    this.offlineModeProvider = offlineModeProvider;
    this.loyaltyDeviceSettingsProvider = loyaltyDeviceSettingsProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.emailAndLoyaltyRunnerProvider = emailAndLoyaltyRunnerProvider;
    this.resProvider = resProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
  }

  /**
   * Every call to get builds a new ReceiptResultHelper and calls each provider exactly once. The
   * providers are queried in the same order as the parameters of newInstance.
   */
  @Override
  public ReceiptResultHelper get() {
    return newInstance(
        offlineModeProvider.get(),
        loyaltyDeviceSettingsProvider.get(),
        employeeManagementProvider.get(),
        emailAndLoyaltyRunnerProvider.get(),
        resProvider.get(),
        transactionMetricsProvider.get(),
        checkoutInformationEventLoggerProvider.get(),
        customerManagementSettingsProvider.get());
  }

  /**
   * Does the same as the constructor. Callers can obtain the factory through a static method
   * instead of calling new.
   */
  public static ReceiptResultHelper_Factory create(
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyRunnerProvider,
      Provider<Res> resProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider) {
    return new ReceiptResultHelper_Factory(
        offlineModeProvider,
        loyaltyDeviceSettingsProvider,
        employeeManagementProvider,
        emailAndLoyaltyRunnerProvider,
        resProvider,
        transactionMetricsProvider,
        checkoutInformationEventLoggerProvider,
        customerManagementSettingsProvider);
  }

  /**
   * get() delegates here, so this is the only place the helper's constructor is called. Because
   * all eight parameter types are distinct, passing arguments in the wrong order fails to compile
   * rather than silently swapping dependencies.
   */
  public static ReceiptResultHelper newInstance(
      OfflineModeMonitor offlineMode,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      EmployeeManagement employeeManagement,
      ReceiptEmailAndLoyaltyHelper emailAndLoyaltyRunner,
      Res res,
      TransactionMetrics transactionMetrics,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings) {
    // The argument order must match ReceiptResultHelper's constructor. If a parameter is added
    // there, it has to be added here, in get, in create and as a field.
    return new ReceiptResultHelper(
        offlineMode,
        loyaltyDeviceSettings,
        employeeManagement,
        emailAndLoyaltyRunner,
        res,
        transactionMetrics,
        checkoutInformationEventLogger,
        customerManagementSettings);
  }
}
