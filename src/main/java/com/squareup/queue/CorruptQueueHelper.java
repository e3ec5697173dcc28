package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

import javax.inject.Inject;

/**
 * Stands in for a task that could not be read back from a queue: the placeholder records the
 * corrupt queue when it runs and ends at once, so it leaves the queue; it is never copied into a
 * SQLite queue.
 */
public class CorruptQueueHelper {
  private final CorruptRetrofitTask placeholder;

  @Inject public CorruptQueueHelper(CorruptQueueRecorder corruptQueueRecorder) {
    this.placeholder = new CorruptRetrofitTask(corruptQueueRecorder);
  }

  public RetrofitTask corruptRetrofitTaskPlaceholder() {
    return placeholder;
  }

  public boolean allowInSqliteQueue(RetrofitTask task) {
    return !(task instanceof CorruptRetrofitTask);
  }

  private static final class CorruptRetrofitTask implements RetrofitTask<Object> {
    private final transient CorruptQueueRecorder corruptQueueRecorder;

    CorruptRetrofitTask(CorruptQueueRecorder corruptQueueRecorder) {
      this.corruptQueueRecorder = corruptQueueRecorder;
    }

    @Override public void execute(SquareCallback<SimpleResponse> callback) {
      corruptQueueRecorder.recordCorruptQueue();
      callback.call(new SimpleResponse(true));
    }

    @Override public void inject(Object component) {
    }

    @Override public Object secureCopyWithoutPIIForLogs() {
      return this;
    }
  }
}
