/*
 * Converts stored payments to and from the bytes of a Tape queue file by nesting two encodings.
 * The task converter writes the complete bill task, the StoreAndForwardBill proto adapter writes
 * the bill, and both byte arrays go into one SerializedConverter record. Reading unwraps that
 * record, checks the task with the corrupt-queue helper, decodes the bill and rebuilds the
 * StoredPayment. Empty entries are logged at spaced intervals through a persisted preference, and
 * unusable tasks are reported to the corrupt-queue recorder.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.protos.client.store_and_forward.bills.StoreAndForwardBill;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.queue.retrofit.RetrofitTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;

/**
 * Writes a stored payment as its {@link StoreAndForwardQueueFactory.EnqueuedPaymentBytes}: the
 * encrypted bill (a {@link StoreAndForwardBill}) and the complete bill task that shows it, written
 * by the task converter. An entry read back without them (an old kind, or a corrupt task) gives
 * null.
 */
public class StoreAndForwardPaymentTaskConverter
    implements FileObjectQueue.Converter<StoredPayment> {
  /** An empty entry is logged at most once a day. */
  static final long EMPTY_LOG_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);

  private final FileObjectQueue.Converter<RetrofitTask> taskConverter;
  private final SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>
      storeAndForwardConverter;
  /**
   * Wall-clock millis of the last empty-entry log; because it is a SharedPreferences-backed
   * preference, the daily spacing holds across restarts.
   */
  private final Preference<Long> lastEmptyStoredPaymentLoggedAt;
  private final CorruptQueueHelper corruptQueueHelper;
  private final CorruptQueueRecorder corruptQueueRecorder;

  public StoreAndForwardPaymentTaskConverter(
      FileObjectQueue.Converter<RetrofitTask> taskConverter,
      SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>
          storeAndForwardConverter,
      Preference<Long> lastEmptyStoredPaymentLoggedAt, CorruptQueueHelper corruptQueueHelper,
      CorruptQueueRecorder corruptQueueRecorder) {
    this.taskConverter = taskConverter;
    this.storeAndForwardConverter = storeAndForwardConverter;
    this.lastEmptyStoredPaymentLoggedAt = lastEmptyStoredPaymentLoggedAt;
    this.corruptQueueHelper = corruptQueueHelper;
    this.corruptQueueRecorder = corruptQueueRecorder;
  }

  @Override public StoredPayment from(byte[] bytes) throws IOException {
    StoreAndForwardQueueFactory.EnqueuedPaymentBytes entry = storeAndForwardConverter.from(bytes);
    // Either half missing makes the entry unusable, so the task is never converted in that case.
    if (entry.storeAndForwardBillBytes == null || entry.completeBillBytes == null) {
      logEmptyStoredPayment();
      return null;
    }
    RetrofitTask task = taskConverter.from(entry.completeBillBytes);
    // A null task also lands here because instanceof is false for null, and a CompleteBill the
    // helper rejects is reported the same way as any other task type.
    if (!corruptQueueHelper.allowInSqliteQueue(task) || !(task instanceof CompleteBill)) {
      corruptQueueRecorder.recordCorruptQueue(
          new IOException("Stored payment without its complete bill: " + task));
      return null;
    }
    // Decoding runs only after the task check; a malformed bill makes the proto adapter throw an
    // IOException rather than return null.
    StoreAndForwardBill bill = StoreAndForwardBill.ADAPTER.decode(entry.storeAndForwardBillBytes);
    return StoredPayment.fromStoreAndForwardBill(bill, (CompleteBill) task,
        entry.paymentCompleted);
  }

  @Override public void toStream(StoredPayment storedPayment, OutputStream bytes)
      throws IOException {
    // The task converter writes to a stream, so the task is buffered here to get the byte array
    // the record holds.
    ByteArrayOutputStream completeBill = new ByteArrayOutputStream();
    taskConverter.toStream(storedPayment.getCompleteBill(), completeBill);
    byte[] bill = StoreAndForwardBill.ADAPTER.encode(storedPayment.toStoreAndForwardBill());
    // One record holds both byte arrays and leaves the other slots null; from() reads back only
    // the two arrays and a flag.
    storeAndForwardConverter.toStream(new StoreAndForwardQueueFactory.EnqueuedPaymentBytes(null,
        completeBill.toByteArray(), null, null, bill, storedPayment.isReceiptInfoComplete()),
        bytes);
  }

  private void logEmptyStoredPayment() {
    long now = System.currentTimeMillis();
    // Example: the last log was at 10:00 one day and an empty entry is read at 09:00 the next, a
    // 23-hour gap below 24 hours, so it is skipped. At 10:30 the gap is 24.5 hours, so it logs and
    // stores 10:30.
    if (now - lastEmptyStoredPaymentLoggedAt.get() >= EMPTY_LOG_INTERVAL_MS) {
      // The time is stored before logging, so a burst of empty entries produces a single log.
      lastEmptyStoredPaymentLoggedAt.set(now);
      RemoteLog.w(new IllegalStateException("Empty stored payment read from the queue"));
    }
  }
}
