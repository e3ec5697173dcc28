/*
 * Builds SessionExpiredDialog.Runner objects from five providers. create wraps the providers in a
 * factory, get resolves each one and passes the results to newInstance, and newInstance calls the
 * Runner constructor. That constructor is package-private and is reachable here only because this
 * class shares its package. A new Runner is produced on every get call.
 */
package com.squareup.ui.main;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.loggedout.LoggedOutStarter;
import com.squareup.payment.Transaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionExpiredDialog_Runner_Factory implements Factory<SessionExpiredDialog.Runner> {
  /**
   * The providers are stored unresolved, so the authenticator, controller and other dependencies
   * are fetched only when get runs.
   */
  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<LoggedOutStarter> loggedOutStarterProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  public SessionExpiredDialog_Runner_Factory(
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<LoggedOutStarter> loggedOutStarterProvider,
      Provider<Transaction> transactionProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.loggedOutStarterProvider = loggedOutStarterProvider;
    this.transactionProvider = transactionProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
  }

  /**
   * The providers are called in the order of the Runner constructor's parameters, so a provider
   * that throws stops the call before the later ones are used.
   */
  @Override
  public SessionExpiredDialog.Runner get() {
    return newInstance(authenticatorProvider.get(), apiTransactionControllerProvider.get(), loggedOutStarterProvider.get(), transactionProvider.get(), apiTransactionStateProvider.get());
  }

  /**
   * Equivalent to the constructor, kept as a static entry point that takes the providers.
   */
  public static SessionExpiredDialog_Runner_Factory create(
      Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<LoggedOutStarter> loggedOutStarterProvider,
      Provider<Transaction> transactionProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider) {
    return new SessionExpiredDialog_Runner_Factory(authenticatorProvider, apiTransactionControllerProvider, loggedOutStarterProvider, transactionProvider, apiTransactionStateProvider);
  }

  /**
   * Passes the dependencies straight to the Runner with no checks, so a null is stored as is.
   */
  public static SessionExpiredDialog.Runner newInstance(LegacyAuthenticator authenticator,
      ApiTransactionController apiTransactionController, LoggedOutStarter loggedOutStarter,
      Transaction transaction, ApiTransactionState apiTransactionState) {
    return new SessionExpiredDialog.Runner(authenticator, apiTransactionController, loggedOutStarter, transaction, apiTransactionState);
  }
}
