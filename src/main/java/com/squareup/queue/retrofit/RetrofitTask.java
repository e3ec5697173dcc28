package com.squareup.queue.retrofit;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import shadow.com.squareup.tape.Task;

/**
 * A task kept in a queue and run against the server, reporting through a callback. It is stored
 * serialized; its transient dependencies are injected from a component of type C once it is read
 * back.
 */
public interface RetrofitTask<C> extends Task<SquareCallback<SimpleResponse>> {
  void inject(C component);

  /** A copy of this task that can be logged: personal data in it is redacted. */
  Object secureCopyWithoutPIIForLogs();
}
