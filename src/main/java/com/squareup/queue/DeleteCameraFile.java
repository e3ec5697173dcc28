/*
 * Queue task whose execute calls back before returning, with a SimpleResponse built from true.
 */
package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

/**
 * Legacy task that does nothing and always reports success.
 */
@Deprecated
public class DeleteCameraFile implements QueueModule.LoggedInQueueModuleTask {
  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    callback.call(new SimpleResponse(true));
  }

  @Override public void inject(QueueModule.Component component) {

  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
