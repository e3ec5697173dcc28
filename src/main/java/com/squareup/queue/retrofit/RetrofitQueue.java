package com.squareup.queue.retrofit;

import java.util.List;
import shadow.com.squareup.tape.ObjectQueue;

/** A queue of {@link RetrofitTask}s whose closing can be held off while a task runs. */
public interface RetrofitQueue extends ObjectQueue<RetrofitTask> {
  void close();

  /** While true, close() is postponed until delayClose(false). */
  void delayClose(boolean value);

  /** The tasks in the queue, head first. */
  @Deprecated List<RetrofitTask> asList();
}
