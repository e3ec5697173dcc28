/*
 * Uploads an already-zipped ledger archive for the signed-in user. It logs the archive size, reads
 * the user's id and token from account settings, builds a ledger manager for that id, and returns
 * its upload Single to the caller without subscribing to it.
 */
package com.squareup.payment.ledger;

import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;

import io.reactivex.Single;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

public class LedgerDiagnosticsReporter {
  private final AccountStatusSettings settings;
  private final TransactionLedgerManager.Factory transactionLedgerManagerFactory;
  private final OhSnapLogger ohSnapLogger;

  @Inject LedgerDiagnosticsReporter(
      AccountStatusSettings settings,
      TransactionLedgerManager.Factory transactionLedgerManagerFactory,
      OhSnapLogger ohSnapLogger) {
    this.settings = settings;
    this.transactionLedgerManagerFactory = transactionLedgerManagerFactory;
    this.ohSnapLogger = ohSnapLogger;
  }

  /**
   * Upload pre-zipped Ledger and return the result to the caller.
   */
  public Single<TransactionLedgerManager.DiagnosticsResponse> sendLedgerAndDiagnostics(File zipFile) {
    ohSnapLogger.log(OhSnapLogger.EventType.SERVER_CALL,
        String.format(Locale.US, "Uploading zipped attachments: total %d bytes", zipFile.length()));
    // The id chooses which user's ledger manager performs the upload, while the token is handed to
    // the upload call itself.
    String userId = settings.getUserSettings().getId();
    String userToken = settings.getUserSettings().getToken();
    return transactionLedgerManagerFactory.create(userId)
        .uploadLedgerWithDiagnosticsData(userToken, zipFile);
  }

}
