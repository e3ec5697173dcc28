/*
 * Builds a stored-payments queue that writes to a tape file queue and to a SQLite queue kept in
 * the same directory. The inherited factory calls openQueueThrowing with the queue file, and this
 * override assembles the SQLite side in layers: a store on the file's parent directory, then a
 * RealSqliteQueue over that store using a converter wrapped around the payment converter, then a
 * StoredPaymentsSqliteQueue on top. Both queues are combined in a RedundantStoredPaymentsQueue
 * that shares the file-thread enforcer.
 */
package com.squareup.queue.redundant;

import android.app.Application;

import com.squareup.log.OhSnapLogger;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.ReadableFileObjectQueue;
import com.squareup.queue.StoreAndForwardPaymentTaskConverter;
import com.squareup.queue.StoreAndForwardQueueFactory;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.sqlite.StoredPaymentsSqliteQueue;
import com.squareup.queue.sqlite.StoredPaymentsSqliteStore;
import com.squareup.queue.sqlite.shared.RealSqliteQueue;
import com.squareup.thread.FileThread;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Preconditions;

import io.reactivex.Scheduler;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class RedundantStoredPaymentsQueueFactory extends StoreAndForwardQueueFactory {
  private final Application context;
  private final Scheduler fileScheduler;
  private final ThreadEnforcer fileThreadEnforcer;
  private final CorruptQueueHelper corruptQueueHelper;

  @Inject public RedundantStoredPaymentsQueueFactory(
      Application context,
      OhSnapLogger ohSnapLogger,
      @FileThread Scheduler fileScheduler,
      @FileThread ThreadEnforcer fileThreadEnforcer,
      StoreAndForwardPaymentTaskConverter converter,
      CorruptQueueHelper corruptQueueHelper) {
    super(ohSnapLogger, fileThreadEnforcer, converter);
    this.context = context;
    this.fileScheduler = fileScheduler;
    this.fileThreadEnforcer = fileThreadEnforcer;
    this.corruptQueueHelper = corruptQueueHelper;
  }

  @Override protected StoredPaymentsQueue openQueueThrowing(File file) throws IOException {
    ReadableFileObjectQueue fileQueue =
        new ReadableFileObjectQueue<>(file, converter);
    // A file with no parent directory, such as a bare relative name, leaves no place for the
    // SQLite store, so it is rejected here before the store is created.
    File directory = Preconditions.nonNull(file.getParentFile(), "Parent file");
    // The store gets the file-thread scheduler, matching the file-thread enforcer given to the
    // superclass and to the returned queue.
    StoredPaymentsSqliteStore sqliteStore =
        StoredPaymentsSqliteStore.create(context, directory, fileScheduler);
    StoredPaymentsSqliteQueue.StoredPaymentsConverter queueConverter =
        new StoredPaymentsSqliteQueue.StoredPaymentsConverter(converter);
    RealSqliteQueue sqliteStoreQueue =
        new RealSqliteQueue<>(sqliteStore, queueConverter);
    // The store is passed again beside the queue built from it, so the outer queue can reach the
    // store directly as well as through the generic queue.
    StoredPaymentsSqliteQueue sqliteQueue =
        new StoredPaymentsSqliteQueue(sqliteStoreQueue, sqliteStore, converter);
    return new RedundantStoredPaymentsQueue(
        fileQueue, sqliteQueue, fileThreadEnforcer, corruptQueueHelper);
  }
}
