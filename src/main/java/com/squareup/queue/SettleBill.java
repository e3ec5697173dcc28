package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

/**
 * No longer does any work; it immediately reports a successful response.
 */
@Deprecated public class SettleBill implements LoggedInTransactionTask {
  /**
   * Fixed serialVersionUID so that queued instances still deserialize.
   */
  private static final long serialVersionUID = 0l;

  /**
   * Reports success without any server call, so queued tasks drain.
   */
  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    callback.call(new SimpleResponse(true));
  }

  @Override public void inject(TransactionTasksComponent component) {
    // Nothing to inject
  }

  /**
   * The object holds no fields, so the object itself is safe to return for logging.
   */
  @Override public SettleBill secureCopyWithoutPIIForLogs() {
    return this;
  }
}
