/*
 * Fills the seven injected fields of a ChooseCardOnFileConfirmationScreen.Presenter. That class
 * has no injectable constructor, so it relies on this field assignment. The providers are stored
 * once, in the constructor or through create. Each injectMembers call draws one value from each
 * and passes it to the matching static setter. The setters can also be used on their own and only
 * assign, so a null argument is stored as it is.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.Analytics;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.TenderCompleter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but final providers, so one instance can inject any number of presenters.
 */
public final class ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector
    implements MembersInjector<ChooseCardOnFileConfirmationScreen.Presenter> {
  private final Provider<CustomerManagementSettings> customerSettingsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  /**
   * Every parameter has a distinct type, so passing providers in the wrong order fails to compile
   * instead of crossing fields.
   */
  public ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector(
      Provider<CustomerManagementSettings> customerSettingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderCompleter> tenderCompleterProvider, Provider<Analytics> analyticsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    this.customerSettingsProvider = customerSettingsProvider;
    this.transactionProvider = transactionProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
    this.tenderInEditProvider = tenderInEditProvider;
  }

  /**
   * Same as calling the constructor; the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<ChooseCardOnFileConfirmationScreen.Presenter> create(
      Provider<CustomerManagementSettings> customerSettingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderCompleter> tenderCompleterProvider, Provider<Analytics> analyticsProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    return new ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector(customerSettingsProvider,
        transactionProvider, tenderCompleterProvider, analyticsProvider, settingsProvider,
        tenderScopeRunnerProvider, tenderInEditProvider);
  }

  @Override
  public void injectMembers(ChooseCardOnFileConfirmationScreen.Presenter instance) {
    // Each provider is asked once per injection, in field order. A provider that creates objects
    // gives each presenter its own, while a scoped one shares a single instance.
    injectCustomerSettings(instance, customerSettingsProvider.get());
    injectTransaction(instance, transactionProvider.get());
    injectTenderCompleter(instance, tenderCompleterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTenderScopeRunner(instance, tenderScopeRunnerProvider.get());
    // Only after this last setter returns are all the presenter's fields set; until then, message
    // and charge would find null collaborators.
    injectTenderInEdit(instance, tenderInEditProvider.get());
  }

  public static void injectCustomerSettings(ChooseCardOnFileConfirmationScreen.Presenter instance,
      CustomerManagementSettings customerSettings) {
    instance.customerSettings = customerSettings;
  }

  public static void injectTransaction(ChooseCardOnFileConfirmationScreen.Presenter instance,
      Transaction transaction) {
    instance.transaction = transaction;
  }

  public static void injectTenderCompleter(ChooseCardOnFileConfirmationScreen.Presenter instance,
      TenderCompleter tenderCompleter) {
    instance.tenderCompleter = tenderCompleter;
  }

  public static void injectAnalytics(ChooseCardOnFileConfirmationScreen.Presenter instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSettings(ChooseCardOnFileConfirmationScreen.Presenter instance,
      AccountStatusSettings settings) {
    instance.settings = settings;
  }

  public static void injectTenderScopeRunner(
      ChooseCardOnFileConfirmationScreen.Presenter instance, TenderScopeRunner tenderScopeRunner) {
    instance.tenderScopeRunner = tenderScopeRunner;
  }

  public static void injectTenderInEdit(ChooseCardOnFileConfirmationScreen.Presenter instance,
      TenderInEdit tenderInEdit) {
    instance.tenderInEdit = tenderInEdit;
  }
}
