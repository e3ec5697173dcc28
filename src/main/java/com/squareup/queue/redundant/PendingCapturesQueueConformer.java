package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.thread.executor.MainThread;

import javax.inject.Inject;

/** Brings the pending captures' SQLite copy in line with their Tape file, on the main thread. */
public class PendingCapturesQueueConformer extends QueueConformer<RetrofitTask> {
  @Inject public PendingCapturesQueueConformer(RedundantRetrofitQueue queue,
      TapeQueueListener<RetrofitTask> tapeQueueListener, MainThread mainThread,
      CorruptQueueRecorder corruptQueueRecorder) {
    super(queue.getTapeQueue(), queue.getSqliteQueue(), tapeQueueListener, mainThread,
        corruptQueueRecorder);
  }
}
