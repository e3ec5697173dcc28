package com.squareup.payment.ledger;

import android.app.Application;
import com.squareup.flowlegacy.ScreenChangeLedgerManager;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;
import dagger.Module;
import dagger.Provides;
import java.io.File;
import java.util.concurrent.Executor;
import shadow.com.google.gson.Gson;

/**
 * The transaction ledger: {@link LoggedOut} for the app's scope, {@link LoggedIn} for a signed-in
 * session and {@link LoggedInUi} for its screens.
 */
public final class TransactionLedgerModule {
  private TransactionLedgerModule() {
  }

  @Module public abstract static class LoggedOut {
    /**
     * Opens a user's ledger in the app's data directory; its entries are written on the serial
     * file thread. The ledger writes its own JSON and reads no flags, so it does not use the wire
     * Gson and features that the app component hands in.
     */
    @Provides static TransactionLedgerManager.Factory provideFactory(Application application,
        Clock clock, File dataDirectory, Executor fileThreadExecutor, Gson gson,
        Features features, TransactionLedgerUploader uploader) {
      return userId -> new LoggedInTransactionLedgerManager(application, clock, dataDirectory,
          userId, fileThreadExecutor, uploader);
    }
  }

  @Module public abstract static class LoggedIn {
    /** The signed-in user's own ledger. */
    @Provides static TransactionLedgerManager provideTransactionLedgerManager(
        TransactionLedgerManager.Factory factory, String userId) {
      return factory.create(userId);
    }
  }

  @Module public abstract static class LoggedInUi {
    @Provides static MaybeTransactionLedgerManager provideMaybeTransactionLedgerManager(
        TransactionLedgerManager transactionLedgerManager) {
      return new MaybeTransactionLedgerManager(transactionLedgerManager);
    }

    @Provides static ScreenChangeLedgerManager provideScreenChangeLedgerManager(
        MaybeTransactionLedgerManager maybeTransactionLedgerManager) {
      return maybeTransactionLedgerManager;
    }
  }
}
