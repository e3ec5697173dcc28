package com.squareup.payment.ledger;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.protos.client.transaction_ledger.UploadTransactionLedgerRequest;
import java.io.IOException;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okhttp3.MediaType;
import shadow.okhttp3.RequestBody;
import shadow.okio.BufferedSink;

/**
 * An {@link UploadTransactionLedgerRequest} written as it is sent: the id, then each entry as the
 * ledger's page gives it, so that a page is never held in memory whole. The page is closed once
 * written.
 */
class UploadTransactionLedgerRequestBody extends RequestBody {
  private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
  // Field tags of UploadTransactionLedgerRequest.id_pair and .entries.
  private static final int ID_PAIR_TAG = 1;
  private static final int ENTRIES_TAG = 2;

  private final IdPair idPair;
  private final TransactionLedgerDbHelper.TransactionLedgerEntryIterable entries;

  UploadTransactionLedgerRequestBody(IdPair idPair,
      TransactionLedgerDbHelper.TransactionLedgerEntryIterable entries) {
    this.idPair = idPair;
    this.entries = entries;
  }

  @Override public MediaType contentType() {
    return PROTOBUF;
  }

  @Override public void writeTo(BufferedSink sink) throws IOException {
    ProtoWriter writer = new ProtoWriter(sink);
    try {
      IdPair.ADAPTER.encodeWithTag(writer, ID_PAIR_TAG, idPair);
      for (TransactionLedgerEntry entry : entries) {
        TransactionLedgerEntry.ADAPTER.encodeWithTag(writer, ENTRIES_TAG, entry);
      }
    } finally {
      entries.close();
    }
  }
}
