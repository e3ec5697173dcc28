package com.squareup.payment.ledger;

import io.reactivex.Single;
import java.io.File;

/**
 * The local ledger of a signed-in user's transactions, which support uploads together with
 * diagnostics data.
 */
public interface TransactionLedgerManager {

  /** Uploads the ledger with the zipped diagnostics in {@code zipFile}, for the user's token. */
  Single<DiagnosticsResponse> uploadLedgerWithDiagnosticsData(String userToken, File zipFile);

  /** Opens the ledger of one user. */
  interface Factory {
    TransactionLedgerManager create(String userId);
  }

  /** What the server said to an upload: whether it took it, and its message. */
  final class DiagnosticsResponse {
    public final boolean success;
    public final String message;

    public DiagnosticsResponse(boolean success, String message) {
      this.success = success;
      this.message = message;
    }

    @Override public String toString() {
      return "DiagnosticsResponse{success=" + success + ", message=" + message + "}";
    }
  }
}
