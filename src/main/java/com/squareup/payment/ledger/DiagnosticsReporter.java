package com.squareup.payment.ledger;

import io.reactivex.Single;

/**
 * Sends the device's ledger and diagnostics to the server and answers with the server's response.
 * A device that has none to send gives a reporter that never answers.
 */
public interface DiagnosticsReporter {
  Single<TransactionLedgerManager.DiagnosticsResponse> sendLedgerAndDiagnostics();
}
