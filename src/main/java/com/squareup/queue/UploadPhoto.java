/*
 * Deprecated queue task with no instance state and no dependencies, so inject does nothing and the
 * copy for logs is the task itself.
 */
package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

/**
 * No-op queue task: executing it only reports success.
 */
@Deprecated public class UploadPhoto implements QueueModule.LoggedInQueueModuleTask {

  private static final long serialVersionUID = 0L;

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    callback.call(new SimpleResponse(true));
  }

  @Override public void inject(QueueModule.Component component) {
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
