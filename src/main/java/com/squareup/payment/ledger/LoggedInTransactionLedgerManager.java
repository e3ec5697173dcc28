package com.squareup.payment.ledger;

import android.app.Application;

import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.util.Clock;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import shadow.okio.ByteString;
import shadow.okio.Okio;

/**
 * The ledger of one signed-in user's transactions, kept in that user's folder under the data
 * directory. Its database is read on the file thread.
 */
public class LoggedInTransactionLedgerManager implements TransactionLedgerManager {
  private final TransactionLedgerDbHelper dbHelper;
  private final Executor fileThreadExecutor;
  private final TransactionLedgerUploader uploader;

  public LoggedInTransactionLedgerManager(Application application, Clock clock, File dataDirectory,
      String userId, Executor fileThreadExecutor, TransactionLedgerUploader uploader) {
    this.dbHelper =
        TransactionLedgerDbHelper.createDbHelper(application, clock, dataDirectory, userId);
    this.fileThreadExecutor = fileThreadExecutor;
    this.uploader = uploader;
  }

  /**
   * Sends every entry of the ledger with the zipped diagnostics in one upload request. The
   * request goes out in the session of the signed-in user, whose token this is.
   */
  @Override public Single<DiagnosticsResponse> uploadLedgerWithDiagnosticsData(String userToken,
      File zipFile) {
    return Single.fromCallable(() -> new Upload(dbHelper.getAllTransactionLedgerEntries(),
        Okio.buffer(Okio.source(zipFile)).readByteString()))
        .subscribeOn(Schedulers.from(fileThreadExecutor))
        .flatMap(upload -> uploader.uploadLedger(upload.entries, upload.diagnosticsData));
  }

  private static final class Upload {
    final List<TransactionLedgerEntry> entries;
    final ByteString diagnosticsData;

    Upload(List<TransactionLedgerEntry> entries, ByteString diagnosticsData) {
      this.entries = entries;
      this.diagnosticsData = diagnosticsData;
    }
  }
}
