package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;

import javax.inject.Inject;

/**
 * Brings the tasks' SQLite copy in line with their Tape file, on the main thread. (The features
 * it is built with are not read: the tree does not tell which one would change it.)
 */
public class TasksQueueConformer extends QueueConformer<RetrofitTask> {
  @Inject public TasksQueueConformer(Features features, RedundantRetrofitQueue queue,
      TapeQueueListener<RetrofitTask> tapeQueueListener, MainThread mainThread,
      CorruptQueueRecorder corruptQueueRecorder) {
    super(queue.getTapeQueue(), queue.getSqliteQueue(), tapeQueueListener, mainThread,
        corruptQueueRecorder);
  }
}
