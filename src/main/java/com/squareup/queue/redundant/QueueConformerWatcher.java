/*
 * Combines the conformed streams of the pending-captures, stored-payments and tasks conformers
 * into one signal that is true only when all three report their queues in sync.
 */
package com.squareup.queue.redundant;

import com.squareup.thread.Main;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

public class QueueConformerWatcher {
  private final Scheduler mainScheduler;
  private final PendingCapturesQueueConformer pendingCapturesQueueConformer;
  private final StoredPaymentsQueueConformer storedPaymentsQueueConformer;
  private final TasksQueueConformer tasksQueueConformer;

  @Inject QueueConformerWatcher(@Main Scheduler mainScheduler,
      PendingCapturesQueueConformer pendingCapturesQueueConformer,
      StoredPaymentsQueueConformer storedPaymentsQueueConformer,
      TasksQueueConformer tasksQueueConformer) {
    this.mainScheduler = mainScheduler;
    this.pendingCapturesQueueConformer = pendingCapturesQueueConformer;
    this.storedPaymentsQueueConformer = storedPaymentsQueueConformer;
    this.tasksQueueConformer = tasksQueueConformer;
  }

  public Observable<Boolean> queuesConformed() {
    // combineLatest emits once each conformer has a value, which its relay always holds from
    // creation. Equal results in a row are dropped, and delivery moves to the main scheduler.
    return Observable.combineLatest(
        pendingCapturesQueueConformer.conformed(),
        storedPaymentsQueueConformer.conformed(),
        tasksQueueConformer.conformed(),
        (pendingCapturesSynced, storedPaymentsSynced, tasksSynced) ->
            pendingCapturesSynced && storedPaymentsSynced && tasksSynced)
        .distinctUntilChanged()
        .observeOn(mainScheduler);
  }
}
