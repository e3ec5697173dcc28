/*
 * Dagger factory for StubPayload.Factory, which RegisterPrintModule builds from a
 * ReceiptFormatter, AccountStatusSettings and EmployeeManagement. get() resolves the three
 * providers in that order and hands them to the static provideStubPayloadFactory, which calls the
 * module and null-checks the result. No instance is kept, so each get() yields a new
 * StubPayload.Factory unless the binding is scoped elsewhere.
 */
package com.squareup.print;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.payload.StubPayload;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterPrintModule_ProvideStubPayloadFactoryFactory implements Factory<StubPayload.Factory> {
  private final Provider<ReceiptFormatter> receiptFormatterProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  /**
   * Providers are stored as given and not resolved here, so constructing this factory creates none
   * of the three dependencies.
   */
  public RegisterPrintModule_ProvideStubPayloadFactoryFactory(
      Provider<ReceiptFormatter> receiptFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider) {
    this.receiptFormatterProvider = receiptFormatterProvider;
    this.settingsProvider = settingsProvider;
    this.employeeManagementProvider = employeeManagementProvider;
  }

  @Override
  public StubPayload.Factory get() {
    return provideStubPayloadFactory(receiptFormatterProvider.get(), settingsProvider.get(), employeeManagementProvider.get());
  }

  public static RegisterPrintModule_ProvideStubPayloadFactoryFactory create(
      Provider<ReceiptFormatter> receiptFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<EmployeeManagement> employeeManagementProvider) {
    return new RegisterPrintModule_ProvideStubPayloadFactoryFactory(receiptFormatterProvider, settingsProvider, employeeManagementProvider);
  }

  /**
   * Static, so it can be called with already-resolved arguments without creating a factory
   * instance. A null module result throws NullPointerException with this message.
   */
  public static StubPayload.Factory provideStubPayloadFactory(ReceiptFormatter receiptFormatter,
      AccountStatusSettings settings, EmployeeManagement employeeManagement) {
    return Preconditions.checkNotNull(RegisterPrintModule.provideStubPayloadFactory(receiptFormatter, settings, employeeManagement), "Cannot return null from a non-@Nullable @Provides method");
  }
}
