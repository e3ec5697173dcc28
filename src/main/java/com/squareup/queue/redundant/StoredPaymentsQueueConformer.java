package com.squareup.queue.redundant;

import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.SerialExecutor;

import javax.inject.Inject;

/** Brings the stored payments' SQLite copy in line with their Tape file, on the file thread. */
public class StoredPaymentsQueueConformer extends QueueConformer<StoredPayment> {
  @Inject public StoredPaymentsQueueConformer(RedundantStoredPaymentsQueue queue,
      TapeQueueListener<StoredPayment> tapeQueueListener, @FileThread SerialExecutor executor,
      CorruptQueueRecorder corruptQueueRecorder) {
    super(queue.getTapeQueue(), queue.getSqliteQueue(), tapeQueueListener, executor,
        corruptQueueRecorder);
  }
}
