/*
 * Builds ChooseCardOnFileScreen.Presenter instances for Dagger from eight providers. The
 * constructor or create stores the providers. Each get() takes a value from seven of them and
 * passes those values, plus the locale provider itself, to newInstance. newInstance calls the
 * presenter constructor directly. The locale is the one dependency handed over as a Provider
 * rather than a resolved value, because that is the type the presenter constructor takes.
 */
package com.squareup.ui.tender;

import com.squareup.card.ExpirationHelper;
import com.squareup.cnp.CnpFeesMessageHelper;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.ui.tender.ChooseCardOnFileScreen.Presenter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ChooseCardOnFileScreen_Presenter_Factory implements Factory<Presenter> {
  /**
   * Each provider field is set once in the constructor and read on every get(). None is
   * null-checked here, so a null provider only fails when get() runs.
   */
  private final Provider<Res> resProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<ExpirationHelper> expirationHelperProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public ChooseCardOnFileScreen_Presenter_Factory(
      Provider<Res> resProvider,
      Provider<Flow> flowProvider,
      Provider<Transaction> transactionProvider,
      Provider<Locale> localeProvider,
      Provider<ExpirationHelper> expirationHelperProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.resProvider = resProvider;
    this.flowProvider = flowProvider;
    this.transactionProvider = transactionProvider;
    this.localeProvider = localeProvider;
    this.expirationHelperProvider = expirationHelperProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.cnpFeesMessageHelperProvider = cnpFeesMessageHelperProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  @Override
  public Presenter get() {
    return newInstance(
        resProvider.get(),
        flowProvider.get(),
        transactionProvider.get(),
        localeProvider,
        expirationHelperProvider.get(),
        permissionGatekeeperProvider.get(),
        cnpFeesMessageHelperProvider.get(),
        tenderScopeRunnerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It stores the providers without asking any of them for a
   * value.
   */
  public static ChooseCardOnFileScreen_Presenter_Factory create(
      Provider<Res> resProvider,
      Provider<Flow> flowProvider,
      Provider<Transaction> transactionProvider,
      Provider<Locale> localeProvider,
      Provider<ExpirationHelper> expirationHelperProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    return new ChooseCardOnFileScreen_Presenter_Factory(
        resProvider,
        flowProvider,
        transactionProvider,
        localeProvider,
        expirationHelperProvider,
        permissionGatekeeperProvider,
        cnpFeesMessageHelperProvider,
        tenderScopeRunnerProvider);
  }

  /**
   * Builds a presenter from values that are already resolved, bypassing providers. Its parameter
   * order mirrors the Presenter constructor, so a change to that constructor has to be repeated
   * here, in get() and in create.
   */
  public static Presenter newInstance(
      Res res,
      Flow flow,
      Transaction transaction,
      Provider<Locale> localeProvider,
      ExpirationHelper expirationHelper,
      PermissionGatekeeper permissionGatekeeper,
      CnpFeesMessageHelper cnpFeesMessageHelper,
      TenderScopeRunner tenderScopeRunner) {
    return new Presenter(
        res,
        flow,
        transaction,
        localeProvider,
        expirationHelper,
        permissionGatekeeper,
        cnpFeesMessageHelper,
        tenderScopeRunner);
  }
}
