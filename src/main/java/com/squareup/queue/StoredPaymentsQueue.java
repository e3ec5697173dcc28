package com.squareup.queue;

import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.thread.enforcer.ThreadEnforcer;

import java.io.File;

import shadow.com.squareup.tape.ObjectQueue;

/**
 * The payments a user took offline, oldest first, in a Tape file; used on the file thread only.
 */
public class StoredPaymentsQueue implements ObjectQueue<StoredPayment> {
  /** The queue's file in the user's folder. */
  static final String FILE_NAME = "store-and-forward-payments";

  protected final ReadableFileObjectQueue<StoredPayment> fileQueue;
  protected final ThreadEnforcer fileThreadEnforcer;

  public StoredPaymentsQueue(ReadableFileObjectQueue<StoredPayment> fileQueue,
      ThreadEnforcer fileThreadEnforcer) {
    this.fileQueue = fileQueue;
    this.fileThreadEnforcer = fileThreadEnforcer;
  }

  /** The stored payments queue of the user whose folder is parentDir, opened once. */
  public static StoredPaymentsQueue getStoredPaymentsQueue(File parentDir,
      QueueCache<StoredPaymentsQueue> queueCache) {
    return queueCache.getOrOpen(new File(parentDir, FILE_NAME));
  }

  @Override public int size() {
    fileThreadEnforcer.confine();
    return fileQueue.size();
  }

  @Override public void add(StoredPayment storedPayment) {
    fileThreadEnforcer.confine();
    fileQueue.add(storedPayment);
  }

  @Override public StoredPayment peek() {
    fileThreadEnforcer.confine();
    return fileQueue.peek();
  }

  @Override public void remove() {
    fileThreadEnforcer.confine();
    fileQueue.remove();
  }

  @Override public void setListener(Listener<StoredPayment> listener) {
    fileThreadEnforcer.confine();
    fileQueue.setListener(listener);
  }

  public void close() {
    fileThreadEnforcer.confine();
    fileQueue.close();
  }
}
