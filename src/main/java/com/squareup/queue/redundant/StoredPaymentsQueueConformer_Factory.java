/*
 * Builds StoredPaymentsQueueConformer objects for Dagger from providers of the redundant stored
 * payments queue, its Tape listener, a serial executor and the corrupt queue recorder. get()
 * resolves the four providers on every call and passes their values to newInstance, which invokes
 * the constructor. That constructor takes the Tape and SQLite sides out of the queue. create()
 * builds the factory itself from the same providers.
 */
package com.squareup.queue.redundant;

import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoredPaymentsQueueConformer_Factory implements Factory<StoredPaymentsQueueConformer> {
  private final Provider<RedundantStoredPaymentsQueue> queueProvider;

  private final Provider<QueueConformer.TapeQueueListener<StoredPayment>> tapeQueueListenerProvider;

  /**
   * The conformer's constructor expects the file-thread executor, and nothing in this class checks
   * which SerialExecutor the provider returns.
   */
  private final Provider<SerialExecutor> executorProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public StoredPaymentsQueueConformer_Factory(Provider<RedundantStoredPaymentsQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<StoredPayment>> tapeQueueListenerProvider,
      Provider<SerialExecutor> executorProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.queueProvider = queueProvider;
    this.tapeQueueListenerProvider = tapeQueueListenerProvider;
    this.executorProvider = executorProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public StoredPaymentsQueueConformer get() {
    // A new conformer is built each time get() runs; nothing here caches the result.
    return newInstance(queueProvider.get(), tapeQueueListenerProvider.get(), executorProvider.get(), corruptQueueRecorderProvider.get());
  }

  public static StoredPaymentsQueueConformer_Factory create(Provider<RedundantStoredPaymentsQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<StoredPayment>> tapeQueueListenerProvider,
      Provider<SerialExecutor> executorProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    return new StoredPaymentsQueueConformer_Factory(queueProvider, tapeQueueListenerProvider, executorProvider, corruptQueueRecorderProvider);
  }

  public static StoredPaymentsQueueConformer newInstance(RedundantStoredPaymentsQueue queue, QueueConformer.TapeQueueListener<StoredPayment> tapeQueueListener, SerialExecutor executor, CorruptQueueRecorder corruptQueueRecorder) {
    return new StoredPaymentsQueueConformer(queue, tapeQueueListener, executor, corruptQueueRecorder);
  }
}
