package com.squareup.payment.ledger;

import dagger.Module;

/**
 * The transaction ledger: {@link LoggedOut} for the app's scope, {@link LoggedInUi} for the
 * screens of a signed-in session.
 */
public final class TransactionLedgerModule {
  private TransactionLedgerModule() {
  }

  @Module public abstract static class LoggedOut {
  }

  @Module public abstract static class LoggedInUi {
  }
}
